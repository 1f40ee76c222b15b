/*
 * Carries a zone identifier, its name and an event string, which Gson maps from ZoneId, Name and
 * Event. All three fields are strings and go into a Parcel in the order id, name, event. The
 * Parcel constructor reads them back in that same order.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TestZone implements Parcelable {

    @SerializedName("ZoneId")
    private String mZoneId;
    @SerializedName("Name")
    private String mName;
    @SerializedName("Event")
    private String mEvent;

    public String getEvent() {
        return mEvent;
    }

    public void setEvent(String event) {
        this.mEvent = event;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getZoneId() {
        return mZoneId;
    }

    public void setZoneId(String zoneId) {
        this.mZoneId = zoneId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mZoneId);
        dest.writeString(this.mName);
        dest.writeString(this.mEvent);
    }

    public TestZone() {
    }

    /**
     * Reading order must match writeToParcel exactly. Parcel values carry no names, so swapping
     * two lines would not fail; it would silently put, for example, the name into the id field.
     */
    protected TestZone(Parcel in) {
        this.mZoneId = in.readString();
        this.mName = in.readString();
        this.mEvent = in.readString();
    }

    public static final Parcelable.Creator<TestZone> CREATOR = new Parcelable.Creator<TestZone>() {
        public TestZone createFromParcel(Parcel source) {
            return new TestZone(source);
        }

        public TestZone[] newArray(int size) {
            return new TestZone[size];
        }
    };
}
