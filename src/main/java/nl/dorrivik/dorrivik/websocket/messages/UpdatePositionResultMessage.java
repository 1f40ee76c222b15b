/*
 * Message of type "UpdatePosition", the same Type as UpdatePositionMessage, but its Data is a
 * result content with a device id, a flag and primitive coordinates.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class UpdatePositionResultMessage extends MessageHeader {

    @Expose
    public UpdatePositionResultMessageContent Data = new UpdatePositionResultMessageContent();

    public UpdatePositionResultMessage() {
        super();
        Type = "UpdatePosition";
    }

    // Only makes sure Data exists; name and value are not used.
    public void addProperty(String name, String value) {
        // Recreates Data only when it has been set to null, giving a null device id, a false flag
        // and both coordinates at 0.0.
        if (this.Data == null)
            this.Data = new UpdatePositionResultMessageContent();
    }
}
