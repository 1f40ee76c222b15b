/*
 * Result whose Data is a replaceable list of strings; its Type is "GetDeviceTemplate", the same
 * string the GetDeviceTemplate request uses.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class GetDeviceTemplateResult extends MessageHeader {

    @Expose
    public List<String> Data = new ArrayList<>();

    public GetDeviceTemplateResult() {
        super();
        Type = "GetDeviceTemplate";
    }


}
