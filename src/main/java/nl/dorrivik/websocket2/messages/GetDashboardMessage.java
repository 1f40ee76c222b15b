/*
 * Dashboard request typed GetDashboard, with a filter object created with each message. The time
 * setters take numeric values and store the text that DashboardDates.formatDateTime returns, so
 * the getters hand back that text rather than the numbers passed in. The dashboard type and
 * grouping are kept as enum values.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.websocket2.codec.DashboardDates;
import nl.dorrivik.websocket2.models.DashboardGroupBy;
import nl.dorrivik.websocket2.models.DashboardType;

public class GetDashboardMessage extends MessageHeader {
    public GetDashboardMessage() {
        Type = "GetDashboard";
    }

    @Expose public final DashboardData Data = new DashboardData();

    /**
     * A non-static inner class, so each DashboardData belongs to the GetDashboardMessage that
     * created it.
     */
    public class DashboardData {

        @Expose
        @SerializedName(value = "Type")
        private DashboardType mType;

        @Expose
        @SerializedName(value = "FromDateTime")
        private String mFromDateTime;

        @Expose
        @SerializedName(value = "ToDateTime")
        private String mToDateTime;

        @Expose
        @SerializedName(value = "GroupBy")
        private DashboardGroupBy mGroupBy;

        public DashboardData(){
        }

        public DashboardType getType() {
            return mType;
        }

        public void setType(DashboardType type) {
            mType = type;
        }

        public String getFromDateTime() {
            return mFromDateTime;
        }

        /**
         * Stores the formatted string, not the long; getFromDateTime returns that text.
         */
        public void setFromDateTime(long fromDateTime) {
            mFromDateTime = DashboardDates.formatDateTime(fromDateTime);
        }

        public String getToDateTime() {
            return mToDateTime;
        }

        /**
         * Same conversion as setFromDateTime, for the end of the range.
         */
        public void setToDateTime(long toDateTime) {
            mToDateTime = DashboardDates.formatDateTime(toDateTime);
        }

        public DashboardGroupBy getGroupBy() {
            return mGroupBy;
        }

        public void setGroupBy(DashboardGroupBy groupBy) {
            mGroupBy = groupBy;
        }
    }
}
