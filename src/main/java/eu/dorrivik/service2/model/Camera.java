/*
 * Holds a camera's id and name, filled by Gson from the JSON keys Id and Name, and writes them to
 * a Parcel so a Camera can travel in an Intent or Bundle.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped camera of an alarm object: its id and name.
 */
public class Camera implements Parcelable {

    /**
     * Gson maps these fields by their serialized names, so renaming the Java fields leaves the
     * JSON mapping unchanged.
     */
    @SerializedName("Id")
    private String mId;
    @SerializedName("Name")
    private String mName;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Camera() {
    }

    /**
     * Reads id and then name, the order writeToParcel writes them; changing one order without the
     * other swaps the values.
     */
    protected Camera(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds Camera objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<Camera> CREATOR = new Parcelable.Creator<Camera>() {
        @Override
        public Camera createFromParcel(Parcel source) {
            return new Camera(source);
        }

        @Override
        public Camera[] newArray(int size) {
            return new Camera[size];
        }
    };
}
