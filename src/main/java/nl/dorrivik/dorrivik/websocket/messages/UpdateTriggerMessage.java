/*
 * Outgoing UpdateConfig request with action Set and type Trigger; the Trigger in Data.mData starts
 * null and has to be assigned before the message is sent.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class UpdateTriggerMessage extends MessageHeader {

    @Expose
    public final UpdateTriggerMessageContent Data = new UpdateTriggerMessageContent();

    public UpdateTriggerMessage() {
        Type = "UpdateConfig";
        Data.mAction = "Set";
        Data.mType = "Trigger";
    }
}
