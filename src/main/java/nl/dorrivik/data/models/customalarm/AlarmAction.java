/*
 * Implements Action with no stored state: each getter returns null or 0, and each setter drops its
 * argument. The Parcel support writes nothing and reads nothing, so unparcelling gives a fresh
 * instance whose state equals the one written.
 */
package nl.dorrivik.data.models.customalarm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;

import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.HardwareActorProperty;

public class AlarmAction implements Parcelable, Action {
    public AlarmAction() {}

    /**
     * Reads no bytes, matching writeToParcel. Any field added must be written and read in the same
     * order.
     */
    protected AlarmAction(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<AlarmAction> CREATOR = new Creator<AlarmAction>() {
        @Override
        public AlarmAction createFromParcel(Parcel in) {
            return new AlarmAction(in);
        }

        @Override
        public AlarmAction[] newArray(int size) {
            return new AlarmAction[size];
        }
    };

    @Override
    public String getId() {
        return null;
    }

    @Override
    public void setId(String id) {

    }

    @Override
    public void setDelayTime(long delay) {

    }

    @Override
    public void setDurationTime(long duration) {

    }

    @Override
    public long getDurationTime() {
        return 0;
    }

    @Override
    public long getDelayTime() {
        return 0;
    }

    @Override
    public RealmList<HardwareActorProperty> getProperties() {
        // Returns null rather than an empty list, so callers that iterate properties through
        // Action must check for null.
        return null;
    }

    @Override
    public String getHardwareId() {
        return null;
    }

    @Override
    public void setHardwareId(String hardwareId) {

    }
}
