package com.zenvalin.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A camera found on the network: brand, model, address, MAC and port. Parcelable, so a found
 * camera can be handed to the next screen; it is the camera argument of every CameraListener
 * callback.
 */
public class CameraInfo implements Parcelable {

    public static final Parcelable.Creator<CameraInfo> CREATOR = new CameraInfoCreator();

    public String brand, model, ip, mac, port;

    public String name;

    public CameraInfo(String brand, String model, String ip, String mac, String port) {
        this.brand = brand;
        this.model = model;
        this.ip = ip;
        this.mac = mac;
        this.port = port;
    }

    public CameraInfo(Parcel in) {
        brand = in.readString();
        model = in.readString();
        ip = in.readString();
        mac = in.readString();
        port = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand);
        dest.writeString(model);
        dest.writeString(ip);
        dest.writeString(mac);
        dest.writeString(port);
        dest.writeString(name);
    }
}
