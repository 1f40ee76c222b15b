/*
 * Deletes a trigger through an UpdateConfig message with action Delete and type Trigger preset;
 * callers set only the Id.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

/**
 * Delete an existing trigger
 */
public class DeleteTriggerMessage extends MessageHeader{

    @Expose
    public final DeleteTriggerMessageContent Data;

    public DeleteTriggerMessage(){
        super();
        Type = "UpdateConfig";
        Data = new DeleteTriggerMessageContent();
        Data.mAction = "Delete";
        Data.mType = "Trigger";
    }
}
