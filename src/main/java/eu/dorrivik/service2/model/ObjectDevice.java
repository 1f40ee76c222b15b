/*
 * Pairs a device id with a device type string, read from JSON by Gson and parcelled as two strings
 * in id, type order. Both fields are public and have no accessors, so callers read and write them
 * directly.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Object Device Object
 *
 * Holds the device id and type
 */
public class ObjectDevice implements Parcelable {
    @SerializedName("Id")
    public String mId;

    @SerializedName("DeviceType")
    public String mDeviceType;

    public static final Creator<ObjectDevice> CREATOR = new Creator<ObjectDevice>() {
        @Override
        public ObjectDevice createFromParcel(Parcel in) {
            return new ObjectDevice(in);
        }

        @Override
        public ObjectDevice[] newArray(int size) {
            return new ObjectDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads id and then type, matching this order.
        dest.writeString(this.mId);
        dest.writeString(this.mDeviceType);
    }

    public ObjectDevice() {}

    protected ObjectDevice(Parcel in) {
        this.mId = in.readString();
        this.mDeviceType = in.readString();
    }
}
