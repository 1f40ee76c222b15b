package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.ObjectTestState;
import eu.dorrivik.service2.model.TestTimeOption;

import java.util.ArrayList;

/**
 * The type Get object test state response.
 */
public class GetObjectTestStateResponse implements Parcelable {

    public static final Creator<GetObjectTestStateResponse> CREATOR = new Creator<GetObjectTestStateResponse>() {
        @Override
        public GetObjectTestStateResponse createFromParcel(Parcel in) {
            return new GetObjectTestStateResponse(in);
        }

        @Override
        public GetObjectTestStateResponse[] newArray(int size) {
            return new GetObjectTestStateResponse[size];
        }
    };
    /**
     * The ArrayList field type matches the return type of createTypedArrayList and the getter and
     * setter signatures.
     */
    @SerializedName("AlarmGroups")
    private ArrayList<ObjectTestState> mAlarmGroups;
    @SerializedName("Devices")
    private ArrayList<ObjectTestState> mDevices;
    @SerializedName("Times")
    private ArrayList<TestTimeOption> mTimes;

    /**
     * Instantiates a new Get object test state response.
     */
    public GetObjectTestStateResponse() {
        // All three lists start empty, so the getters are non-null when the JSON omits a key.
        mAlarmGroups = new ArrayList<>();
        mDevices = new ArrayList<>();
        mTimes = new ArrayList<>();
    }

    /**
     * Instantiates a new Get object test state response.
     *
     * @param in the in
     */
    protected GetObjectTestStateResponse(Parcel in) {
        // Alarm groups and devices are both ObjectTestState lists. Reading them in a different
        // order than writeToParcel would swap them without any error. The times list is read last.
        mAlarmGroups = in.createTypedArrayList(ObjectTestState.CREATOR);
        mDevices = in.createTypedArrayList(ObjectTestState.CREATOR);
        mTimes = in.createTypedArrayList(TestTimeOption.CREATOR);
    }

    /**
     * Gets alarm groups.
     *
     * @return the alarm groups
     */
    public ArrayList<ObjectTestState> getAlarmGroups() {
        return mAlarmGroups;
    }

    /**
     * Sets alarm groups.
     *
     * @param alarmGroups the alarm groups
     */
    public void setAlarmGroups(ArrayList<ObjectTestState> alarmGroups) {
        mAlarmGroups = alarmGroups;
    }

    /**
     * Gets devices.
     *
     * @return the devices
     */
    public ArrayList<ObjectTestState> getDevices() {
        return mDevices;
    }

    /**
     * Sets devices.
     *
     * @param devices the devices
     */
    public void setDevices(ArrayList<ObjectTestState> devices) {
        mDevices = devices;
    }

    /**
     * Gets times.
     *
     * @return the times
     */
    public ArrayList<TestTimeOption> getTimes() {
        return mTimes;
    }

    /**
     * Sets times.
     *
     * @param times the times
     */
    public void setTimes(ArrayList<TestTimeOption> times) {
        mTimes = times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mAlarmGroups);
        dest.writeTypedList(mDevices);
        dest.writeTypedList(mTimes);
    }

}
