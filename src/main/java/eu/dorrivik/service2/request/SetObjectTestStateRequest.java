/*
 * Request listing test-state settings for alarm groups and for devices together with a period,
 * sent by Gson as "AlarmGroups", "Devices" and "Period". Both lists start empty, so a fresh
 * request serializes them as empty arrays unless a setter replaces them. Parcelling appends the
 * period, the alarm groups and the devices after BaseRequest's fields, and the Parcel constructor
 * reads them back in that order.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.ObjectTestStateSetting;

import java.util.ArrayList;
import java.util.List;

public class SetObjectTestStateRequest extends BaseRequest {

    @SerializedName("AlarmGroups")
    private List<ObjectTestStateSetting> mAlarmGroups = new ArrayList<>();

    @SerializedName("Devices")
    private List<ObjectTestStateSetting> mDevices = new ArrayList<>();

    @SerializedName("Period")
    private int mPeriod;

    public SetObjectTestStateRequest() {

    }

    public List<ObjectTestStateSetting> getAlarmGroups() {
        return mAlarmGroups;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up in
     * this request.
     */
    public void setAlarmGroups(List<ObjectTestStateSetting> mAlarmGroups) {
        this.mAlarmGroups = mAlarmGroups;
    }

    public List<ObjectTestStateSetting> getDevices() {
        return mDevices;
    }

    public void setDevices(List<ObjectTestStateSetting> mDevices) {
        this.mDevices = mDevices;
    }

    public int getPeriod() {
        return mPeriod;
    }

    public void setPeriod(int mPeriod) {
        this.mPeriod = mPeriod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mPeriod);
        // writeList writes each element together with its type information, which is why the
        // reader passes a class loader that can find ObjectTestStateSetting.
        dest.writeList(this.mAlarmGroups);
        dest.writeList(this.mDevices);
    }

    protected SetObjectTestStateRequest(Parcel in) {
        super(in);
        this.mPeriod = in.readInt();
        // readList adds to the list it is given rather than returning one, so a list must be in
        // place before each call.
        this.mAlarmGroups = new ArrayList<ObjectTestStateSetting>();
        in.readList(this.mAlarmGroups, ObjectTestStateSetting.class.getClassLoader());
        this.mDevices = new ArrayList<ObjectTestStateSetting>();
        in.readList(this.mDevices, ObjectTestStateSetting.class.getClassLoader());
    }

    public static final Parcelable.Creator<SetObjectTestStateRequest> CREATOR = new Parcelable.Creator<SetObjectTestStateRequest>() {
        @Override
        public SetObjectTestStateRequest createFromParcel(Parcel source) {
            return new SetObjectTestStateRequest(source);
        }

        @Override
        public SetObjectTestStateRequest[] newArray(int size) {
            return new SetObjectTestStateRequest[size];
        }
    };
}
