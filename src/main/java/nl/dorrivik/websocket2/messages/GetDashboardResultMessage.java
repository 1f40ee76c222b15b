/*
 * Result envelope carrying a Dashboard: the constructor stamps the result type, and the payload is
 * read and replaced through the getter and setter pair.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.websocket2.models.Dashboard;

public class GetDashboardResultMessage extends MessageHeader {

    /**
     * Written under the JSON key Data, since the field name itself carries an m prefix.
     */
    @Expose
    @SerializedName("Data")
    private Dashboard mData;

    public GetDashboardResultMessage() {
        Type = TYPE_GET_DASHBOARD_RESULT;
    }

    public Dashboard getData() {
        return mData;
    }

    public void setData(Dashboard data) {
        mData = data;
    }

}
