/*
 * Message of type "UpdateConfig" whose Data holds a result string and a nested content that wraps
 * a Device.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class UpdateDeviceResultMessage extends MessageHeader {

    @Expose
    public final UpdateDeviceResultMessageContent Data = new UpdateDeviceResultMessageContent();

    public UpdateDeviceResultMessage() {
        super();
        Type = "UpdateConfig";
    }
}
