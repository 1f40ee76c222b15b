/*
 * Message whose header Type is "UpdateConfig" and whose Data holds a
 * DeleteTriggerResultMessageContent, so the trigger id sits three "Data" levels deep in the JSON.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class DeleteTriggerResultMessage extends MessageHeader {

    @Expose
    public final DeleteTriggerResultMessageContent Data = new DeleteTriggerResultMessageContent();

    public DeleteTriggerResultMessage() {
        super();
        Type = "UpdateConfig";
    }
}
