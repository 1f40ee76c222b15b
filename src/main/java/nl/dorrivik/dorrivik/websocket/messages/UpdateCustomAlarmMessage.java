/*
 * Request of type "UpdateConfig" whose content is preset to action "Set" and type "CustomAlarm",
 * leaving the CustomAlarm itself for the caller to assign.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class UpdateCustomAlarmMessage extends MessageHeader {

    @Expose
    public final UpdateCustomAlarmMessageContent Data = new UpdateCustomAlarmMessageContent();

    public UpdateCustomAlarmMessage() {
        super();
        Type = "UpdateConfig";
        this.Data.mAction = "Set";
        this.Data.mType = "CustomAlarm";
    }
}
