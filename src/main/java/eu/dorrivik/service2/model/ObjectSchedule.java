/*
 * Describes a named schedule with an id, type, mark, start and end times, an updateable flag and a
 * ScheduleDays value, read from JSON through Gson names and moved between components as a
 * Parcelable. writeToParcel and the Parcel constructor share one field order that differs from the
 * declaration order, so both must be edited together. The nested Date class wraps a single
 * ScheduleDate under the JSON name Date.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Schedule Object
 */
public class ObjectSchedule implements Parcelable {

    @SerializedName("Days")
    private ScheduleDays mDays;

    @SerializedName("Id")
    private String mId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Type")
    private String mType;

    @SerializedName("Mark")
    private String mMark;

    @SerializedName("StartTime")
    private long mStartTime;

    @SerializedName("EndTime")
    private long mEndTime;

    @SerializedName("Updateable")
    private boolean mUpdateable;

    public ScheduleDays getDays() {
        return mDays;
    }

    public void setDays(ScheduleDays days) {
        mDays = days;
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

    public String getMark() {
        return mMark;
    }

    public void setMark(String mark) {
        mMark = mark;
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

    public boolean isUpdateable() {
        return mUpdateable;
    }

    public void setUpdateable(boolean updateable) {
        mUpdateable = updateable;
    }

    public static final Creator<ObjectSchedule> CREATOR = new Creator<ObjectSchedule>() {
        @Override
        public ObjectSchedule createFromParcel(Parcel in) {
            return new ObjectSchedule(in);
        }

        @Override
        public ObjectSchedule[] newArray(int size) {
            return new ObjectSchedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, name, type, start, end, mark, updateable, days, with Days last even
        // though it is declared first.
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mType);
        dest.writeLong(this.mStartTime);
        dest.writeLong(this.mEndTime);
        dest.writeString(this.mMark);
        // The parcel stores a byte here, not a boolean: true is written as 1 and false as 0, and
        // the reader treats any nonzero byte as true.
        dest.writeByte(this.mUpdateable ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name so the value can be rebuilt with the ScheduleDays
        // class loader; null reads back as null.
        dest.writeParcelable(this.mDays, flags);
    }

    public ObjectSchedule() {}

    protected ObjectSchedule(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        this.mType = in.readString();
        this.mStartTime = in.readLong();
        this.mEndTime = in.readLong();
        this.mMark = in.readString();
        this.mUpdateable = in.readByte() != 0;
        this.mDays = in.readParcelable(ScheduleDays.class.getClassLoader());
    }

    /**
     * Schedule Dates Object
     */
    public static class Date implements Parcelable {

        /**
         * This is the wrapper's only field; Gson fills it from the JSON key Date, and the parcel
         * holds just this nested value.
         */
        @SerializedName("Date")
        private ScheduleDate mDate;

        public ScheduleDate getDate() {
            return mDate;
        }

        public void setDate(ScheduleDate date) {
            mDate = date;
        }

        public static final Creator<Date> CREATOR = new Creator<Date>() {
            @Override
            public Date createFromParcel(Parcel in) {
                return new Date(in);
            }

            @Override
            public Date[] newArray(int size) {
                return new Date[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.mDate, flags);
        }

        public Date() {}

        protected Date(Parcel in) {
            // Uses the ScheduleDate class loader to find the nested type; a null date written
            // above comes back as null.
            this.mDate = in.readParcelable(ScheduleDate.class.getClassLoader());
        }
    }
}
