/*
 * Top of the status tree: an id written as "Id", a last-update time string, and a final, initially
 * empty list of devices, each holding its hardware entries and their properties.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.websocket2.messages.IMessageContent;

public class StatusResponseContent implements IMessageContent {

    @SerializedName("Id")
    @Expose
    public String mCustomerId;
    @SerializedName("LastUpdateDateTime")
    @Expose
    public String mLastUpdateDateTime;

    @SerializedName("Devices")
    @Expose
    public final List<StatusResponseDevice> mDevices = new ArrayList<>();

    @Override
    public String getMessageType() {
        // Returns "Event", the same value EventMessageContent reports, while the header Type set
        // by StatusResponse is "StatusResponse".
        return "Event";
    }
}
