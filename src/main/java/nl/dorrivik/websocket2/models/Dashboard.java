package nl.dorrivik.websocket2.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * One chart of the dashboard: the Data of a GetDashboardResult message.
 */
public class Dashboard {

    /**
     * The periods the chart can show; {@link #period} holds one of their names.
     */
    public enum DashboardPeriod {
        DAY, WEEK, MONTH
    }

    @Expose
    @SerializedName("Id")
    public String id;

    @Expose
    @SerializedName("Title")
    public String title;

    @Expose
    @SerializedName("AxisTitle")
    public String axisTitle;

    @Expose
    @SerializedName("Period")
    public String period;

    @Expose
    @SerializedName("Series")
    public List<DashboardSeries> series = new ArrayList<>();

    /**
     * The shared time axis: every timestamp of every series, once each, in time order (the
     * "yyyy-MM-dd'T'HH:mm:ss" text sorts in time order).
     */
    public List<String> getTimestamps() {
        TreeSet<String> timestamps = new TreeSet<>();
        for (DashboardSeries s : series) {
            for (DataPoint point : s.points) {
                timestamps.add(point.timestamp);
            }
        }
        return new ArrayList<>(timestamps);
    }
}
