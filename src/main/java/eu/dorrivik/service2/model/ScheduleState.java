/*
 * Pairs a long start value with a state string, from the JSON keys "Start" and "State";
 * ScheduleDate and ScheduleDay both keep lists of these. It parcels the long first and the string
 * second, and the Parcel constructor reads them in that order. ScheduleDate and ScheduleDay rely
 * on that order when they rebuild their lists.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScheduleState implements Parcelable{
	
	@SerializedName("Start")
	private long mStart;
	@SerializedName("State")
	private String mState;
	
	public long getStart() {
		return mStart;
	}

	public void setStart(long start) {
		this.mStart = start;
	}

	
	public String getState() {
		return mState;
	}

	public void setState(String state) {
		this.mState = state;
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.mStart);
		dest.writeString(this.mState);
	}

	public ScheduleState() {
	}

	protected ScheduleState(Parcel in) {
		this.mStart = in.readLong();
		this.mState = in.readString();
	}

	/**
	 * createTypedArrayList in ScheduleDate and ScheduleDay uses this CREATOR, calling
	 * createFromParcel once for each non-null element of the list.
	 */
	public static final Parcelable.Creator<ScheduleState> CREATOR = new Parcelable.Creator<ScheduleState>() {
		@Override
		public ScheduleState createFromParcel(Parcel source) {
			return new ScheduleState(source);
		}

		@Override
		public ScheduleState[] newArray(int size) {
			return new ScheduleState[size];
		}
	};
}
