/*
 * Builds a DevicePairing request for the PairDevices command over protocol Sonos, with
 * TargetDeviceId cleared. The zone ids to pair go into getData().getSubData(). A payload passed to
 * setData replaces the whole object, command and protocol included, so it must set them itself.
 */
package nl.dorrivik.dorrivik.websocket.messages.pairing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class PairDevices extends MessageHeader {

    @Expose
    @SerializedName("Data")
    private PairDevicesData mData = new PairDevicesData();

    public PairDevices() {
        Type = "DevicePairing";
        mData = new PairDevicesData();
        mData.setCommand("PairDevices");
        mData.setProtocol("Sonos");
        TargetDeviceId = null;
    }

    /**
     * @return The Data
     */
    public PairDevicesData getData() {
        return mData;
    }

    /**
     * @param data The Data
     */
    public void setData(PairDevicesData data) {
        mData = data;
    }
}
