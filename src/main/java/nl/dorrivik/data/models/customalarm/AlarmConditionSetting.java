/*
 * Holds the entry and exit delays of an alarm condition, in seconds, as a Realm object that Gson
 * can serialize and Android can pass in a Parcel. Both delays default to 0 and no range is
 * checked, so negative values are stored as given.
 */
package nl.dorrivik.data.models.customalarm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class AlarmConditionSetting extends RealmObject implements Parcelable {
    public AlarmConditionSetting() {
    }

    /**
     * Whole seconds as a long; for example, 30 means a thirty-second entry delay.
     */
    @Expose
    private long EntryDelayInSeconds;

    @Expose
    private long ExitDelayInSeconds;

    public long getEntryDelayInSeconds() {
        return realmGet$EntryDelayInSeconds();
    }

    public void setEntryDelayInSeconds(long entryDelayInSeconds) {
        realmSet$EntryDelayInSeconds(entryDelayInSeconds);
    }

    public long getExitDelayInSeconds() {
        return realmGet$ExitDelayInSeconds();
    }

    public void setExitDelayInSeconds(long exitDelayInSeconds) {
        realmSet$ExitDelayInSeconds(exitDelayInSeconds);
    }

    /**
     * Writes the entry delay, then the exit delay, and the Parcel constructor reads them in that
     * same order. Swapping the order on one side only would swap the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.getEntryDelayInSeconds());
        dest.writeLong(this.getExitDelayInSeconds());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Package-private, so other classes go through CREATOR, as AlarmCondition does via
     * readParcelable.
     */
    AlarmConditionSetting(Parcel in) {
        this.setEntryDelayInSeconds(in.readLong());
        this.setExitDelayInSeconds(in.readLong());
    }

    public static final Creator<AlarmConditionSetting> CREATOR = new Creator<AlarmConditionSetting>() {
        @Override
        public AlarmConditionSetting createFromParcel(Parcel in) {
            return new AlarmConditionSetting(in);
        }

        @Override
        public AlarmConditionSetting[] newArray(int size) {
            return new AlarmConditionSetting[size];
        }
    };

	public long realmGet$EntryDelayInSeconds() { return EntryDelayInSeconds; }

	public long realmGet$ExitDelayInSeconds() { return ExitDelayInSeconds; }

	public void realmSet$EntryDelayInSeconds(long value) { this.EntryDelayInSeconds = value; }

	public void realmSet$ExitDelayInSeconds(long value) { this.ExitDelayInSeconds = value; }
}
