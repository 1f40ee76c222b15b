/*
 * Reply to a custom alarm delete. It uses the same UpdateConfig header type as the request, so the
 * type alone does not tell them apart.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

/**
 * Result message for deleting a custom alarm
 */
public class DeleteCustomAlarmResultMessage extends MessageHeader {

    @Expose
    public final DeleteCustomAlarmResultMessageContent Data;

    public DeleteCustomAlarmResultMessage(){
        super();
        Type = "UpdateConfig";
        Data = new DeleteCustomAlarmResultMessageContent();
    }
}
