/*
 * Result of type "GetDeviceTemplateIndexResult" whose Data is a JSON array of KeyData entries
 * rather than an object; the list is final and starts empty.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.websocket.keys.KeyData;
import nl.dorrivik.websocket2.messages.MessageHeader;

public class GetDeviceTemplateIndexResult extends MessageHeader {

    @Expose
    public final List<KeyData> Data = new ArrayList<>();

    public GetDeviceTemplateIndexResult() {
        super();
        Type = "GetDeviceTemplateIndexResult";
    }

}
