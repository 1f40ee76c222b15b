/*
 * Stores one weekly time window as a Realm object that Gson can serialize and Android can pass in
 * a Parcel. The window is a start time, an end time and a day-of-week number. The times are kept
 * as plain strings, and this code does not check their format.
 */
package nl.dorrivik.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class TriggerSchedule extends RealmObject implements Parcelable {

    /**
     * Each constant equals the name of the field it refers to, so it can name that field in Realm
     * queries.
     */
    public static final String COLUMN_START_TIME = "StartTime";
    public static final String COLUMN_END_TIME = "EndTime";
    public static final String COLUMN_DAY_OF_WEEK = "DayOfWeek";

    @Expose
    private String StartTime;

    @Expose
    private String EndTime;

    /**
     * Defaults to 0, and no range is enforced here.
     */
    @Expose
    private int DayOfWeek;

    /**
     * Empty strings keep the getters from returning null on a newly built schedule.
     */
    public TriggerSchedule() {
        this.setStartTime("");
        this.setEndTime("");
    }

    /**
     * Reads start time, end time, then day, matching writeToParcel. If null was written for a
     * time, it is read back as null and replaces the empty default.
     */
    protected TriggerSchedule(Parcel in) {
        this.setStartTime("");
        this.setEndTime("");
        this.setStartTime(in.readString());
        this.setEndTime(in.readString());
        this.setDayOfWeek(in.readInt());
    }

    public String getStartTime() {
        return realmGet$StartTime();
    }

    public void setStartTime(String startTime) {
        realmSet$StartTime(startTime);
    }

    public String getEndTime() {
        return realmGet$EndTime();
    }

    public void setEndTime(String endTime) {
        realmSet$EndTime(endTime);
    }

    public int getDayOfWeek() {
        return realmGet$DayOfWeek();
    }

    public void setDayOfWeek(int dayOfWeek) {
        realmSet$DayOfWeek(dayOfWeek);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getStartTime());
        dest.writeString(this.getEndTime());
        dest.writeInt(this.getDayOfWeek());
    }

    public static final Creator<TriggerSchedule> CREATOR = new Creator<TriggerSchedule>() {
        @Override
        public TriggerSchedule createFromParcel(Parcel in) {
            return new TriggerSchedule(in);
        }

        @Override
        public TriggerSchedule[] newArray(int size) {
            return new TriggerSchedule[size];
        }
    };

	public int realmGet$DayOfWeek() { return DayOfWeek; }

	public String realmGet$EndTime() { return EndTime; }

	public String realmGet$StartTime() { return StartTime; }

	public void realmSet$DayOfWeek(int value) { this.DayOfWeek = value; }

	public void realmSet$EndTime(String value) { this.EndTime = value; }

	public void realmSet$StartTime(String value) { this.StartTime = value; }
}
