/*
 * Carries a device's id, name and in-test value, all as strings from the JSON keys Id, Name and
 * InTest, and makes them parcelable. The writer emits id, name and in-test in that order. The
 * Parcel constructor, reached through CREATOR, reads the same three strings in the same order.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Device implements Parcelable {

    @SerializedName("Id")
    private String mId;
    @SerializedName("Name")
    private String mName;
    /**
     * Kept as a string rather than a boolean, so the field holds whatever text the JSON supplies.
     */
    @SerializedName("InTest")
    private String mInTest;

    public String getId() {
        return mId;
    }

    public void setId(final String pId) {
        mId = pId;
    }

    public String getInTest() {
        return mInTest;
    }

    public void setInTest(final String pInTest) {
        mInTest = pInTest;
    }

    public String getName() {
        return mName;
    }

    public void setName(final String pName) {
        mName = pName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel pParcel, int i) {
        pParcel.writeString(this.mId);
        pParcel.writeString(this.mName);
        pParcel.writeString(this.mInTest);
    }

    public Device() {
    }

    /**
     * Reads the strings back in write order; reordering either side would swap values between
     * fields, since the strings carry no labels.
     */
    protected Device(final Parcel pParcel) {
        this.mId = pParcel.readString();
        this.mName = pParcel.readString();
        this.mInTest = pParcel.readString();
    }

    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(final Parcel pSource) {
            return new Device(pSource);
        }

        @Override
        public Device[] newArray(final int pSize) {
            return new Device[pSize];
        }
    };
}
