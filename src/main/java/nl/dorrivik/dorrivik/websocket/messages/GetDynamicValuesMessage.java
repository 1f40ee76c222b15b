/*
 * Request of type "GetDynamicValues" naming one hardware id and one property name in its Data;
 * both are null until set.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class GetDynamicValuesMessage extends MessageHeader {

    @Expose
    public final GetDynamicValuesData Data = new GetDynamicValuesData();

    public GetDynamicValuesMessage() {
        super();
        Type = "GetDynamicValues";
    }

    public static class GetDynamicValuesData {
        @Expose
        public String HardwareId;
        @Expose
        public String PropertyName;
    }
}
