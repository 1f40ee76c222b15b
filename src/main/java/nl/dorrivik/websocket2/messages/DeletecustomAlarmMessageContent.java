/*
 * UpdateConfig content for a custom alarm delete; the alarm Id is written as Id inside a nested
 * Data object the constructor creates.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeletecustomAlarmMessageContent extends UpdateconfigMessageContent {

    @Expose
    @SerializedName(value = "Data")
    public final Data mData;

    public DeletecustomAlarmMessageContent() {
        super();
        mData = new Data();
    }

    public static class Data{

        @Expose
        @SerializedName(value = "Id")
        public String mCustomAlarmId;
    }
}
