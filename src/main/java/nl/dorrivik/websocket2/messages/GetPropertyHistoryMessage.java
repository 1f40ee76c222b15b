/*
 * Request envelope for a property's value history: the constructor creates the nested
 * ProperyHistory payload and tags the header with TYPE_GET_PROPERTY_HISTORY.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class GetPropertyHistoryMessage extends MessageHeader {

    @Expose
    public final ProperyHistory Data;

    public GetPropertyHistoryMessage() {
        Data = new ProperyHistory();
        Type = TYPE_GET_PROPERTY_HISTORY;
    }

    /**
     * Payload naming the hardware, device and property to look up plus a date; its getMessageType
     * returns the same type string the envelope uses.
     */
    public static class ProperyHistory implements IMessageContent {

        @Override
        public String getMessageType() {
            return TYPE_GET_PROPERTY_HISTORY;
        }

        @Expose
        public String HardwareId;
        @Expose
        public String PropertyName;
        @Expose
        public String DeviceId;
        @Expose
        public Date HistoryDate;

    }

}
