/*
 * Message of type "StatusResponse" whose Data is a StatusResponseContent tree of devices, their
 * hardware and their property values.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class StatusResponse extends MessageHeader {

    @SerializedName("Data")
    @Expose
    public final StatusResponseContent mData = new StatusResponseContent();

    public StatusResponse() {
        super();
        Type = "StatusResponse";
    }

}
