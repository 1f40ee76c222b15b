/*
 * Gathers seven ScheduleDay objects, one for each JSON key from "Sun" to "Sat", so that Gson
 * delivers a whole week's schedule as a single object. Parceling writes each day with
 * writeParcelable in Sunday-to-Saturday order. The Parcel constructor reads them back in the same
 * order, using ScheduleDay's class loader.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Days object containing the schedule for each day of a week
 *
 */
public class ScheduleDays implements Parcelable{

	/**
	 * Gson matches these three-letter keys exactly. A day whose key is missing from the JSON stays
	 * null.
	 */
	@SerializedName("Sun")
	private ScheduleDay mSun;

	@SerializedName("Mon")
	private ScheduleDay mMon;

	@SerializedName("Tue")
	private ScheduleDay mTue;

	@SerializedName("Wed")
	private ScheduleDay mWed;

	@SerializedName("Thu")
	private ScheduleDay mThu;

	@SerializedName("Fri")
	private ScheduleDay mFri;

	@SerializedName("Sat")
	private ScheduleDay mSat;

	public ScheduleDay getFri() {
		return mFri;
	}

	public void setFri(ScheduleDay fri) {
		this.mFri = fri;
	}

	public ScheduleDay getMon() {
		return mMon;
	}

	public void setMon(ScheduleDay mon) {
		this.mMon = mon;
	}

	public ScheduleDay getSat() {
		return mSat;
	}

	public void setSat(ScheduleDay sat) {
		this.mSat = sat;
	}

	public ScheduleDay getSun() {
		return mSun;
	}

	public void setSun(ScheduleDay sun) {
		this.mSun = sun;
	}

	public ScheduleDay getThu() {
		return mThu;
	}

	public void setThu(ScheduleDay thu) {
		this.mThu = thu;
	}

	public ScheduleDay getTue() {
		return mTue;
	}

	public void setTue(ScheduleDay tue) {
		this.mTue = tue;
	}

	public ScheduleDay getWed() {
		return mWed;
	}

	public void setWed(ScheduleDay wed) {
		this.mWed = wed;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable stores the class name before the object's data, or a null marker in its
		// place. This lets a missing day survive the round trip as null instead of failing.
		dest.writeParcelable(this.mSun, flags);
		dest.writeParcelable(this.mMon, flags);
		dest.writeParcelable(this.mTue, flags);
		dest.writeParcelable(this.mWed, flags);
		dest.writeParcelable(this.mThu, flags);
		dest.writeParcelable(this.mFri, flags);
		dest.writeParcelable(this.mSat, flags);
	}

	public ScheduleDays() {
	}

	protected ScheduleDays(Parcel in) {
		// The class loader lets readParcelable resolve the stored class name and find
		// ScheduleDay.CREATOR. These seven reads must follow the seven writes day for day, or one
		// day's schedule would land in another day's field.
		this.mSun = in.readParcelable(ScheduleDay.class.getClassLoader());
		this.mMon = in.readParcelable(ScheduleDay.class.getClassLoader());
		this.mTue = in.readParcelable(ScheduleDay.class.getClassLoader());
		this.mWed = in.readParcelable(ScheduleDay.class.getClassLoader());
		this.mThu = in.readParcelable(ScheduleDay.class.getClassLoader());
		this.mFri = in.readParcelable(ScheduleDay.class.getClassLoader());
		this.mSat = in.readParcelable(ScheduleDay.class.getClassLoader());
	}

	public static final Parcelable.Creator<ScheduleDays> CREATOR = new Parcelable.Creator<ScheduleDays>() {
		@Override
		public ScheduleDays createFromParcel(Parcel source) {
			return new ScheduleDays(source);
		}

		@Override
		public ScheduleDays[] newArray(int size) {
			return new ScheduleDays[size];
		}
	};
}
