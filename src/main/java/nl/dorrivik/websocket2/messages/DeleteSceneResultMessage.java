/*
 * Reply to a scene delete, sharing the UpdateConfig header type with the request.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class DeleteSceneResultMessage extends MessageHeader{

    @Expose
    public final DeleteSceneResultMessageContent Data;

    public DeleteSceneResultMessage(){
        super();
        Type = "UpdateConfig";
        Data = new DeleteSceneResultMessageContent();
    }
}
