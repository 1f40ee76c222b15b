/*
 * Request of type "GetDeviceTemplate" whose Data holds a list of keys and a version string that
 * defaults to "2.0".
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class GetDeviceTemplate extends MessageHeader {

    @Expose
    public final GetDeviceTemplateContent Data = new GetDeviceTemplateContent();

    public GetDeviceTemplate() {
        super();
        Type = "GetDeviceTemplate";
    }
}
