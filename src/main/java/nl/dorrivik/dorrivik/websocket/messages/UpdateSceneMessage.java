/*
 * Request of type "UpdateConfig" with its content preset to action "Set" and type "Scene"; the
 * Scene itself starts null and is left for the caller to assign.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class UpdateSceneMessage extends MessageHeader {

    @Expose
    public final UpdateSceneMessageContent Data = new UpdateSceneMessageContent();

    public UpdateSceneMessage() {
        super();
        Type = "UpdateConfig";
        this.Data.mAction = "Set";
        this.Data.mType = "Scene";
    }
}
