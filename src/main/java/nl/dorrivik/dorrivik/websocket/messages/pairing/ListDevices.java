/*
 * Builds a DevicePairing request that asks for the ListDevices command over protocol Sonos. The
 * payload is serialized under "Data", and TargetDeviceId is cleared.
 */
package nl.dorrivik.dorrivik.websocket.messages.pairing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class ListDevices extends MessageHeader {

    @Expose
    @SerializedName("Data")
    private ListDevicesData mData = new ListDevicesData();

    public ListDevices() {
        Type = "DevicePairing";
        // Replaces the instance made by the field initializer; only this new object carries the
        // command and protocol.
        mData = new ListDevicesData();
        mData.setCommand("ListDevices");
        mData.setProtocol("Sonos");
        TargetDeviceId = null;
    }

}
