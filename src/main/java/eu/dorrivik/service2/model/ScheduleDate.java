/*
 * Groups a list of ScheduleState entries under one long date value, from the JSON keys "Date" and
 * "States". Parceling writes the date and then the list, each element through its own
 * writeToParcel. The constructor reads the date and rebuilds the list with ScheduleState.CREATOR.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleDate implements Parcelable{

	@SerializedName("Date")
	private long mDate;
	@SerializedName("States")
	private List<ScheduleState> mStates;

	public List<ScheduleState> getStates() {
		return mStates;
	}

	public void setStates(List<ScheduleState> states) {
		this.mStates = states;
	}

	public long getDate() {
		return mDate;
	}

	public void setDate(long date) {
		this.mDate = date;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.mDate);
		// writeTypedList records a null list as a marker, and createTypedArrayList turns that
		// marker back into null. So when "States" was missing, the list comes back as null rather
		// than as an empty list.
		dest.writeTypedList(this.mStates);
	}

	public ScheduleDate() {
	}

	protected ScheduleDate(Parcel in) {
		this.mDate = in.readLong();
		this.mStates = in.createTypedArrayList(ScheduleState.CREATOR);
	}

	public static final Parcelable.Creator<ScheduleDate> CREATOR = new Parcelable.Creator<ScheduleDate>() {
		@Override
		public ScheduleDate createFromParcel(Parcel source) {
			return new ScheduleDate(source);
		}

		@Override
		public ScheduleDate[] newArray(int size) {
			return new ScheduleDate[size];
		}
	};
}
