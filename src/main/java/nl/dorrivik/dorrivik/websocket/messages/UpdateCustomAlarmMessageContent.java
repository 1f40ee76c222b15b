/*
 * Config update content carrying a CustomAlarm under "Data", next to the inherited mAction and
 * mType fields; the alarm starts null.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.websocket2.messages.UpdateconfigMessageContent;

public class UpdateCustomAlarmMessageContent extends UpdateconfigMessageContent {

    @SerializedName("Data")
    @Expose
    public CustomAlarm mData;
}
