/*
 * Deletes a scene through an UpdateConfig message with action Delete and type Scene preset,
 * leaving only the scene Id.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class DeleteSceneMessage extends MessageHeader {

    @Expose
    public final DeleteSceneMessageContent Data;

    public DeleteSceneMessage() {
        super();
        Type = "UpdateConfig";
        Data = new DeleteSceneMessageContent();
        Data.mAction = "Delete";
        Data.mType = "Scene";
    }
}
