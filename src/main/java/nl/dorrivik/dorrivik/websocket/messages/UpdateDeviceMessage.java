/*
 * Request of type "UpdateConfig" with its content preset to action "Set" and type "Device"; the
 * Device itself starts null.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class UpdateDeviceMessage extends MessageHeader {

    @Expose
    public final UpdateDeviceMessageContent Data = new UpdateDeviceMessageContent();

    public UpdateDeviceMessage() {
        super();
        Type = "UpdateConfig";
        this.Data.mAction = "Set";
        this.Data.mType = "Device";
    }
}
