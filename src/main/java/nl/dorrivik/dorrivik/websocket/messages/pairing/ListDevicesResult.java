/*
 * Result message for ListDevices; Gson fills the "Data" key into a ListDevicesResultData, which
 * starts as an empty instance and is read or replaced through getData and setData.
 */
package nl.dorrivik.dorrivik.websocket.messages.pairing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class ListDevicesResult extends MessageHeader {

    @Expose
    @SerializedName("Data")
    private ListDevicesResultData mData = new ListDevicesResultData();

    /**
     * @return The Data
     */
    public ListDevicesResultData getData() {
        return mData;
    }

    /**
     * @param Data The Data
     */
    public void setData(ListDevicesResultData Data) {
        this.mData = Data;
    }
}
