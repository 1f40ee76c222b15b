/*
 * Message for the result of a trigger update; the constructor only presets Type to UpdateConfig,
 * and Data starts as an empty UpdateTriggerResultMessageContent.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class UpdateTriggerResultMessage extends MessageHeader {

    @Expose
    public final UpdateTriggerResultMessageContent Data = new UpdateTriggerResultMessageContent();

    public UpdateTriggerResultMessage() {
        Type = "UpdateConfig";
    }
}
