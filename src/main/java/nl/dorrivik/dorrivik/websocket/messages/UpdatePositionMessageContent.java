/*
 * Coordinate payload using boxed Double, so an unset Lat or Lng stays null rather than 0.0; it
 * reports "UpdatePosition" as its message type.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.IMessageContent;

public class UpdatePositionMessageContent implements IMessageContent {

    @Expose
    public Double Lat;

    @Expose
    public Double Lng;

    public UpdatePositionMessageContent() {
    }

    @Override
    public String getMessageType() {
        return "UpdatePosition";
    }
}
