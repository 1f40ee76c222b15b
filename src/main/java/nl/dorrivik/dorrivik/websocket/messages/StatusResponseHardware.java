/*
 * One hardware entry of a device: its id under "Id" and a final list of HardwarePropertyValue
 * items under "Properties", starting empty.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.data.models.HardwarePropertyValue;

public class StatusResponseHardware {

    @SerializedName("Id")
    @Expose
    public String mHardwareId;

    @SerializedName("Properties")
    @Expose
    public final List<HardwarePropertyValue> mProperties = new ArrayList<>();

}
