/*
 * Result data of a device listing: Command, Protocol, Result and ResultText come from
 * PairingResultData, and "SubData" wraps the list of ZoneObject entries under "ZoneObjects".
 */
package nl.dorrivik.dorrivik.websocket.messages.pairing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListDevicesResultData extends PairingResultData {

    @Expose
    @SerializedName("SubData")
    private SubData mSubData = new SubData();

    public SubData getSubData() {
        return mSubData;
    }

    public void setSubData(SubData mSubData) {
        this.mSubData = mSubData;
    }

    /**
     * Content of 'SubData'
     */
    public static class SubData {

        /**
         * Starts as an empty ArrayList, so a fresh SubData returns an empty list rather than null;
         * setZoneObjects replaces the list object itself.
         */
        @Expose
        @SerializedName("ZoneObjects")
        private List<ZoneObject> mZoneObjects = new ArrayList<>();

        /**
         * @return The ZoneObjects
         */
        public List<ZoneObject> getZoneObjects() {
            return mZoneObjects;
        }

        /**
         * @param ZoneObjects The ZoneObjects
         */
        public void setZoneObjects(List<ZoneObject> ZoneObjects) {
            this.mZoneObjects = ZoneObjects;
        }
    }
}
