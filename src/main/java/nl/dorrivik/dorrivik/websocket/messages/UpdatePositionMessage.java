/*
 * Message of type "UpdatePosition" whose Data holds nullable Lat and Lng values.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class UpdatePositionMessage extends MessageHeader {

    @Expose
    public UpdatePositionMessageContent Data = new UpdatePositionMessageContent();

    public UpdatePositionMessage() {
        super();
        Type = "UpdatePosition";
    }

    // Only makes sure Data exists; name and value are not used.
    public void addProperty(String name, String value) {
        // Data is not final, so it can be set to null; this check puts back an empty content with
        // both coordinates null.
        if (this.Data == null)
            this.Data = new UpdatePositionMessageContent();

    }
}
