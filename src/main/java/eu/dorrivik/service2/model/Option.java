/*
 * Holds a name and a value that Gson fills from the JSON keys "Name" and "Value", and passes them
 * between Android components as a Parcelable. The Parcel constructor must read the two strings in
 * the order writeToParcel writes them, name first, or the fields come back swapped.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped option of an alarm object overview: a name and its value.
 */
public class Option implements Parcelable {

    @SerializedName("Name")
    private String mName;
    @SerializedName("Value")
    private String mValue;

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public Option() {
    }

    protected Option(Parcel in) {
        this.mName = in.readString();
        this.mValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mValue);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
