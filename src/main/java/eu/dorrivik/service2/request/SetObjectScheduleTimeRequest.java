/*
 * Request carrying an id and an optional start and end time, serialized by Gson under "Id",
 * "StartTime" and "EndTime" and parcelled after the fields of BaseRequest. The base class writes
 * and reads first, then these three fields follow in the same order on both sides. Adding a field
 * therefore means changing writeToParcel and the Parcel constructor together.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SetObjectScheduleTimeRequest extends BaseRequest {
    @SerializedName("Id")
    private String mId;

    @SerializedName("StartTime")
    private Long mStartTime;

    @SerializedName("EndTime")
    private Long mEndTime;

    public Long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(Long mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public Long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Long mStartTime) {
        this.mStartTime = mStartTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mId);
        // writeValue rather than writeLong, because it writes a type tag before the value and so
        // accepts null, which readValue returns as null again.
        dest.writeValue(this.mStartTime);
        dest.writeValue(this.mEndTime);
    }

    public SetObjectScheduleTimeRequest() {
    }

    protected SetObjectScheduleTimeRequest(Parcel in) {
        super(in);
        this.mId = in.readString();
        this.mStartTime = (Long) in.readValue(Long.class.getClassLoader());
        this.mEndTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<SetObjectScheduleTimeRequest> CREATOR = new Parcelable.Creator<SetObjectScheduleTimeRequest>() {
        @Override
        public SetObjectScheduleTimeRequest createFromParcel(Parcel source) {
            return new SetObjectScheduleTimeRequest(source);
        }

        @Override
        public SetObjectScheduleTimeRequest[] newArray(int size) {
            return new SetObjectScheduleTimeRequest[size];
        }
    };
}
