/*
 * UpdateConfig content for a trigger delete; the trigger Id is written as Id inside a nested Data
 * object.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteTriggerMessageContent extends UpdateconfigMessageContent {

    @Expose
    @SerializedName(value = "Data")
    public final Data mData;

    public DeleteTriggerMessageContent() {
        super();
        mData = new Data();
    }

    public static class Data{

        @Expose
        @SerializedName(value = "Id")
        public String mTriggerId;
    }
}
