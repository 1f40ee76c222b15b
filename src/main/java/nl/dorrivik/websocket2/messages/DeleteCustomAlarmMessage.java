/*
 * Deletes a custom alarm through an UpdateConfig message. The constructor presets action Delete
 * and type CustomAlarm, so a caller only sets the Id in Data.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

/**
 * Delete an existing custom alarm
 */
public class DeleteCustomAlarmMessage extends MessageHeader {

    @Expose
    public final DeletecustomAlarmMessageContent Data;

    public DeleteCustomAlarmMessage() {
        super();
        Type = "UpdateConfig";
        Data = new DeletecustomAlarmMessageContent();
        Data.mAction = "Delete";
        Data.mType = "CustomAlarm";
    }
}
