/*
 * Holds a device id with a latitude and longitude, filled from JSON through its @Expose fields and
 * stored in Realm without a primary key; unset coordinates read as 0.0.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class Position extends RealmObject {
    @Expose
    private String DeviceId;
    @Expose
    private double Lat;
    @Expose
    private double Lng;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }
}
