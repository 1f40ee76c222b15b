/*
 * Result payload of a trigger update: a Result string next to a "Data" object that holds the
 * UpdateconfigMessageContent fields and the returned Trigger under its own "Data" key.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.websocket2.messages.UpdateconfigMessageContent;

public class UpdateTriggerResultMessageContent {
    @Expose
    @SerializedName("Data")
    public final Content mData = new Content();
    public String Result;

    public static class Content extends UpdateconfigMessageContent {
        @Expose
        @SerializedName("Data")
        public final Trigger mData = new Trigger();
    }
}
