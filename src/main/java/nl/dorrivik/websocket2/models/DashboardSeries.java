/*
 * Maps one chart line from JSON by the serialized names; points starts empty, so a reply without
 * Points leaves an empty list rather than null.
 */
package nl.dorrivik.websocket2.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a dashboard chart.
 */
public class DashboardSeries {

    @Expose
    @SerializedName("Id")
    public String id;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("Enabled")
    public boolean enabled;

    @Expose
    @SerializedName("Points")
    public List<DataPoint> points = new ArrayList<>();
}
