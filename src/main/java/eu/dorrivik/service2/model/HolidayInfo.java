/*
 * Holds one holiday record with a string id and start and end times as longs, filled from JSON
 * through the Gson field names and passed between Android components as a Parcelable. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them, so the two must change
 * together.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Calendar Holiday Object
 */
public class HolidayInfo implements Parcelable {

    @SerializedName("StartTime")
    private long mStartDate;

    @SerializedName("EndTime")
    private long mEndDate;

    @SerializedName("Id")
    private String mId;

    public long getEndDate() {
        return mEndDate;
    }

    public void setEndDate(long endDate) {
        mEndDate = endDate;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public long getStartDate() {
        return mStartDate;
    }

    public void setStartDate(long startDate) {
        mStartDate = startDate;
    }

    public static final Creator<HolidayInfo> CREATOR = new Creator<HolidayInfo>() {
        @Override
        public HolidayInfo createFromParcel(Parcel in) {
            return new HolidayInfo(in);
        }

        @Override
        public HolidayInfo[] newArray(int size) {
            return new HolidayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is id, start, end, and the Parcel constructor reads in exactly this
        // order; a mismatch would silently swap the two times.
        dest.writeString(this.mId);
        dest.writeLong(this.mStartDate);
        dest.writeLong(this.mEndDate);
    }

    public HolidayInfo() {}

    protected HolidayInfo(Parcel in) {
        this.mId = in.readString();
        this.mStartDate = in.readLong();
        this.mEndDate = in.readLong();
    }
}
