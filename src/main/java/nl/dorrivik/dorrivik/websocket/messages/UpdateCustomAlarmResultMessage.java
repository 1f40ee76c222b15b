/*
 * Message of type "UpdateConfig" whose Data wraps a result string and a nested config content that
 * holds a CustomAlarm.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class UpdateCustomAlarmResultMessage extends MessageHeader {

    @Expose
    public final UpdateCustomAlarmResultMessageContent Data = new UpdateCustomAlarmResultMessageContent();

    public UpdateCustomAlarmResultMessage() {
        super();
        Type = "UpdateConfig";
    }
}
