/*
 * One device in a status response: its id under the key "Id" and a final, initially empty list of
 * hardware entries under "HardwareList".
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StatusResponseDevice {

    @SerializedName("Id")
    @Expose
    public String mDeviceId;

    @SerializedName("HardwareList")
    @Expose
    public final List<StatusResponseHardware> mHardwareList = new ArrayList<>();
}
