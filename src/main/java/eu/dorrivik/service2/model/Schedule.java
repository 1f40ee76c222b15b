/*
 * Describes a named schedule entry with an id, a mark string, and start and end values held as
 * longs. Gson maps these from JSON and the class parcels them for passing between Android
 * components. writeToParcel and the Parcel constructor both use the order id, name, start, end,
 * mark.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Schedule implements Parcelable{

	@SerializedName("Id")
	private String mId;
	@SerializedName("Name")
	private String mName;
	@SerializedName("StartTime")
	private long mStartTime;
	/**
	 * Gson matches this key exactly as "Endtime", with a lower-case t, so the JSON must use that
	 * spelling. If the key is absent, the field stays 0.
	 */
	@SerializedName("Endtime")
	private long mEndTime;
	@SerializedName("Mark")
	private String mMark;
	
	
	public long getEndTime() {
		return mEndTime;
	}

	public void setEndTime(long endTime) {
		this.mEndTime = endTime;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getMark() {
		return mMark;
	}

	public void setMark(String mark) {
		this.mMark = mark;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public void setStartTime(long startTime) {
		this.mStartTime = startTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mId);
		dest.writeString(this.mName);
		// The two longs sit between the strings, and the parcel carries no field tags. Reading
		// them at any other position would misalign every field that follows.
		dest.writeLong(this.mStartTime);
		dest.writeLong(this.mEndTime);
		dest.writeString(this.mMark);
	}

	public Schedule() {
	}

	protected Schedule(Parcel in) {
		this.mId = in.readString();
		this.mName = in.readString();
		this.mStartTime = in.readLong();
		this.mEndTime = in.readLong();
		this.mMark = in.readString();
	}

	public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
		@Override
		public Schedule createFromParcel(Parcel source) {
			return new Schedule(source);
		}

		@Override
		public Schedule[] newArray(int size) {
			return new Schedule[size];
		}
	};
}
