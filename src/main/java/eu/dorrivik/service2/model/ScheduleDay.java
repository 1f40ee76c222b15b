/*
 * Holds one day's open and close strings, a pair of must-open start and end strings, and a list of
 * ScheduleState entries, all filled by Gson from the keys on each field. The times stay as
 * strings; nothing here parses or compares them. ScheduleDays holds seven of these and parcels
 * each one with writeParcelable, which runs writeToParcel here. On the way back it finds this
 * class's CREATOR.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Schedule of a single day, with the opening times as strings
 */
public class ScheduleDay implements Parcelable{
	
	@SerializedName("Open")
	private String mOpen;
	@SerializedName("Close")
	private String mClose;
	@SerializedName("MustOpenStart")
	private String mMustOpenStart;
	@SerializedName("MustOpenEnd")
	private String mMustOpenEnd;
	@SerializedName("States")
	private List<ScheduleState> mStates;

	public String getClose() {
		return mClose;
	}

	public void setClose(String close) {
		mClose = close;
	}

	public String getMustOpenEnd() {
		return mMustOpenEnd;
	}

	public void setMustOpenEnd(String mustOpenEnd) {
		mMustOpenEnd = mustOpenEnd;
	}

	public String getMustOpenStart() {
		return mMustOpenStart;
	}

	public void setMustOpenStart(String mustOpenStart) {
		mMustOpenStart = mustOpenStart;
	}

	public String getOpen() {
		return mOpen;
	}

	public void setOpen(String open) {
		mOpen = open;
	}

	public List<ScheduleState> getStates() {
		return mStates;
	}

	public void setStates(List<ScheduleState> states) {
		this.mStates = states;
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order open, close, must-open start, must-open end, states has to match the
		// constructor. Otherwise every read after the first mismatch lands on the wrong data, and
		// the strings give no error to reveal it.
		dest.writeString(this.mOpen);
		dest.writeString(this.mClose);
		dest.writeString(this.mMustOpenStart);
		dest.writeString(this.mMustOpenEnd);
		dest.writeTypedList(this.mStates);
	}

	public ScheduleDay() {
	}

	protected ScheduleDay(Parcel in) {
		this.mOpen = in.readString();
		this.mClose = in.readString();
		this.mMustOpenStart = in.readString();
		this.mMustOpenEnd = in.readString();
		// A null list comes back as null, and an empty one comes back as an empty ArrayList, with
		// each element built by ScheduleState.CREATOR.
		this.mStates = in.createTypedArrayList(ScheduleState.CREATOR);
	}

	public static final Parcelable.Creator<ScheduleDay> CREATOR = new Parcelable.Creator<ScheduleDay>() {
		@Override
		public ScheduleDay createFromParcel(Parcel source) {
			return new ScheduleDay(source);
		}

		@Override
		public ScheduleDay[] newArray(int size) {
			return new ScheduleDay[size];
		}
	};
}
