/*
 * Payload for raising an SOS alarm: the device and contact involved plus an optional position.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class SosAlarmMessageContent implements IMessageContent {

    @Override
    public String getMessageType() {
        return MessageHeader.TYPE_AUTH;
    }

    /**
     * Starts as "On", so a new alarm reports that status unless the caller changes it.
     */
    @Expose
    public String AlarmStatus = "On";

    @Expose
    public String DeviceName;

    @Expose
    public String ContactName;

    @Expose
    public String ContactId;

    /**
     * Boxed Double, so the coordinates stay null unless set.
     */
    @Expose
    public Double Lat;

    @Expose
    public Double Lng;
}
