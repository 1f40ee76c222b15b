/*
 * Position result for one device. Lat and Lng are primitives that default to 0.0, and
 * CanCallGetPosition defaults to false, so unset values are written as those defaults rather than
 * being left out.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.IMessageContent;

public class UpdatePositionResultMessageContent implements IMessageContent {

    @Expose
    public String DeviceId;
    @Expose
    public boolean CanCallGetPosition;
    @Expose
    public double Lat;
    @Expose
    public double Lng;

    public UpdatePositionResultMessageContent() {

    }


    @Override
    public String getMessageType() {
        return "UpdatePosition";
    }
}
