/*
 * Request of type "GetDeviceTemplateIndex"; unlike most messages here, its Data field is not
 * final, so it can be swapped out or set to null.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class GetDeviceTemplateIndex extends MessageHeader {
    @Expose
    public GetDeviceTemplateIndexContent Data = new GetDeviceTemplateIndexContent();

    public GetDeviceTemplateIndex() {
        super();
        Type = "GetDeviceTemplateIndex";
    }


}
