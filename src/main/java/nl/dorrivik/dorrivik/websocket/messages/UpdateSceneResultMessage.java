/*
 * Message of type "UpdateConfig" whose Data is an UpdateSceneResultMessageContent, created once
 * and held in a final field.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class UpdateSceneResultMessage extends MessageHeader {

    @Expose
    public final UpdateSceneResultMessageContent Data = new UpdateSceneResultMessageContent();

    public UpdateSceneResultMessage() {
        super();
        Type = "UpdateConfig";
    }
}
