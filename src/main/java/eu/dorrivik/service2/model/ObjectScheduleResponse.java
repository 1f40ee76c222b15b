/*
 * Holds a schedule together with its concrete dates: id, name, type, start and end times, and a
 * list of ScheduleDate entries, read from JSON by Gson and passed between components as a
 * Parcelable. The list is parcelled last and rebuilt with ScheduleDate.CREATOR, matching the order
 * the Parcel constructor reads.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedule Response Object
 */
public class ObjectScheduleResponse implements Parcelable {
    /**
     * Starts empty so a freshly built response returns a list rather than null; getDates hands out
     * this live list, and setDates can swap in any list, or null.
     */
    @SerializedName("Dates")
    private List<ScheduleDate> mDates = new ArrayList<>();

    @SerializedName("Id")
    private String mId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Type")
    private String mType;

    @SerializedName("StartTime")
    private long mStartTime;

    @SerializedName("EndTime")
    private long mEndTime;

    public List<ScheduleDate> getDates() {
        return mDates;
    }

    public void setDates(List<ScheduleDate> dates) {
        mDates = dates;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public ObjectScheduleResponse() {}

    /**
     * Reads id, name, type, start, end and then the dates list, the exact order writeToParcel
     * writes; any change there needs the same change here.
     */
    protected ObjectScheduleResponse(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        this.mType = in.readString();
        this.mStartTime = in.readLong();
        this.mEndTime = in.readLong();
        this.mDates = in.createTypedArrayList(ScheduleDate.CREATOR);
    }

    public static final Creator<ObjectScheduleResponse> CREATOR = new Creator<ObjectScheduleResponse>() {
        @Override
        public ObjectScheduleResponse createFromParcel(Parcel source) {
            return new ObjectScheduleResponse(source);
        }

        @Override
        public ObjectScheduleResponse[] newArray(int size) {
            return new ObjectScheduleResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mType);
        dest.writeLong(this.mStartTime);
        dest.writeLong(this.mEndTime);
        // writeTypedList stores the count and then each ScheduleDate; a null list is stored as a
        // marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.mDates);
    }
}
