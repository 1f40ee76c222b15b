package nl.dorrivik.websocket2.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One value of a series at one time ("yyyy-MM-dd'T'HH:mm:ss", GMT).
 */
public class DataPoint {

    @Expose
    @SerializedName("Timestamp")
    public String timestamp;

    @Expose
    @SerializedName("Value")
    public float value;
}
