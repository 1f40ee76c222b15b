/*
 * Payload of the PairDevices command: Command and Protocol come from PairingData, and "SubData"
 * carries the list of zone ids under "ZoneIds".
 */
package nl.dorrivik.dorrivik.websocket.messages.pairing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PairDevicesData extends PairingData {

    @Expose
    @SerializedName("SubData")
    private SubData mSubData = new SubData();

    /**
     * @return The SubData
     */
    public SubData getSubData() {
        return mSubData;
    }

    /**
     * @param SubData The SubData
     */
    public void setSubData(SubData SubData) {
        this.mSubData = SubData;
    }

    /**
     * Additional content of the pairing command
     */
    public static class SubData {


        /**
         * Starts as an empty ArrayList and the getter returns that same list, so callers can add
         * ids to it directly, while setZoneIds replaces it.
         */
        @Expose
        @SerializedName("ZoneIds")
        private List<String> mZoneIds = new ArrayList<>();

        /**
         * @return The ZoneIds
         */
        public List<String> getZoneIds() {
            return mZoneIds;
        }

        /**
         * @param ZoneIds The ZoneIds
         */
        public void setZoneIds(List<String> ZoneIds) {
            this.mZoneIds = ZoneIds;
        }
    }
}
