/*
 * Result wrapper: mData, written as "Data", holds a Content that extends
 * UpdateconfigMessageContent and owns a CustomAlarm created up front, so it is never null. Result
 * has no @Expose annotation.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.websocket2.messages.UpdateconfigMessageContent;

public class UpdateCustomAlarmResultMessageContent {

    @SerializedName("Data")
    @Expose
    public final Content mData = new Content();
    public String Result;

    public static class Content extends UpdateconfigMessageContent {

        @SerializedName("Data")
        @Expose
        public final CustomAlarm mData = new CustomAlarm();
    }
}
