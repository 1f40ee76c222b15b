/*
 * Generic request envelope typed TYPE_REQUEST, with TargetDeviceId set to the same value as the
 * header default.
 */
package nl.dorrivik.websocket2.messages;

public class RequestMessage extends MessageHeader {

    public RequestMessage() {
        super();
        Type = TYPE_REQUEST;
        this.TargetDeviceId = "Dorrivik";
    }

}
