/*
 * Records the state of one object: id, name, a free state string, start and end times, a StateType
 * value and a state class string, filled from JSON by Gson and passed as a Parcelable. The enum is
 * parcelled as its ordinal, with -1 for null, so the order of the StateType constants decides what
 * a stored number means.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Object State and Various Objects
 */
public class ObjectState implements Parcelable {

    @SerializedName("Id")
    private String mId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("State")
    private String mState;

    @SerializedName("StartTime")
    private long mStartTime;

    @SerializedName("EndTime")
    private long mEndTime;

    @SerializedName("StateType")
    private StateType mStateType;

    @SerializedName("StateClass")
    private String mStateClass;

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

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public StateType getStateType() {
        return mStateType;
    }

    public void setStateType(StateType stateType) {
        mStateType = stateType;
    }

    public String getStateClass() {
        return mStateClass;
    }

    public void setStateClass(String stateClass) {
        mStateClass = stateClass;
    }

    public static final Creator<ObjectState> CREATOR = new Creator<ObjectState>() {
        @Override
        public ObjectState createFromParcel(Parcel in) {
            return new ObjectState(in);
        }

        @Override
        public ObjectState[] newArray(int size) {
            return new ObjectState[size];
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
        dest.writeString(this.mState);
        dest.writeLong(this.mStartTime);
        dest.writeLong(this.mEndTime);
        // Null becomes -1 and every other value its ordinal, for example CLOSED is written as 2;
        // the Parcel constructor maps -1 back to null and any other number through
        // StateType.values().
        dest.writeInt(this.mStateType == null ? -1 : this.mStateType.ordinal());
        dest.writeString(this.mStateClass);
    }

    public ObjectState() {}

    protected ObjectState(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        this.mState = in.readString();
        this.mStartTime = in.readLong();
        this.mEndTime = in.readLong();
        int tmpMStateType = in.readInt();
        // A number outside 0 to 3 that is not -1 would throw ArrayIndexOutOfBoundsException here,
        // so writer and reader must agree on the enum's constants.
        this.mStateType = tmpMStateType == -1 ? null : StateType.values()[tmpMStateType];
        this.mStateClass = in.readString();
    }

    /**
     * Gson maps the lowercase JSON strings alarm, open, closed and test to these constants through
     * their SerializedName values; reordering the constants changes the ordinals used in parcels.
     */
    public enum StateType {
        @SerializedName("alarm")
        ALARM,

        @SerializedName("open")
        OPEN,

        @SerializedName("closed")
        CLOSED,

        @SerializedName("test")
        TEST
    }
}
