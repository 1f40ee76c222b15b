/*
 * Result of type "GetDynamicValuesResult" that has the same hardware id and property name fields
 * as GetDynamicValuesMessage. It adds a list of DynamicValue entries, each an Id and a Name; the
 * list starts empty.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class GetDynamicValuesResultMessage extends MessageHeader {

    @Expose
    public final GetDynamicValuesData Data = new GetDynamicValuesData();

    public GetDynamicValuesResultMessage() {
        super();
        Type = "GetDynamicValuesResult";
    }

    public static class GetDynamicValuesData {
        @Expose
        public String HardwareId;
        @Expose
        public String PropertyName;

        @Expose
        public ArrayList<DynamicValue> Values = new ArrayList<>();
    }

    /**
     * Declared at the outer level rather than inside GetDynamicValuesData, so it is referenced as
     * GetDynamicValuesResultMessage.DynamicValue.
     */
    public static class DynamicValue {
        @Expose
        public String Id;
        @Expose
        public String Name;
    }
}
