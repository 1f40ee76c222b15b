package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.ObjectSchedule;
import eu.dorrivik.service2.model.ObjectScheduleResponse;

/**
 * The type Set object schedule time response.
 */
public class SetObjectScheduleTimeResponse extends AppRestResult {

    public static final Parcelable.Creator<SetObjectScheduleTimeResponse> CREATOR = new Parcelable.Creator<SetObjectScheduleTimeResponse>() {
        @Override
        public SetObjectScheduleTimeResponse createFromParcel(Parcel in) {
            return new SetObjectScheduleTimeResponse(in);
        }

        @Override
        public SetObjectScheduleTimeResponse[] newArray(int size) {
            return new SetObjectScheduleTimeResponse[size];
        }
    };

    /**
     * The schedule is nested under the "ObjectSchedule" key. The no-arg constructor leaves it null
     * until it is parsed or set.
     */
    @SerializedName("ObjectSchedule")
    private ObjectScheduleResponse mSchedule;

    /**
     * Instantiates a new Set object schedule time response.
     */
    public SetObjectScheduleTimeResponse() {
    }

    /**
     * Instantiates a new Set object schedule time response.
     *
     * @param in the in
     */
    protected SetObjectScheduleTimeResponse(Parcel in) {
        // The parent fields precede the schedule in the parcel, matching writeToParcel.
        super(in);
        mSchedule = in.readParcelable(ObjectSchedule.class.getClassLoader());
    }

    /**
     * Gets schedule.
     *
     * @return the schedule
     */
    public ObjectScheduleResponse getSchedule() {
        return mSchedule;
    }

    /**
     * Sets schedule.
     *
     * @param schedule the schedule
     */
    public void setSchedule(ObjectScheduleResponse schedule) {
        mSchedule = schedule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name, which the reader uses to find the CREATOR. A
        // null schedule is written as null and read back as null.
        dest.writeParcelable(mSchedule, flags);
    }
}
