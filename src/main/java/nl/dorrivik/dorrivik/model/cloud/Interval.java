package nl.dorrivik.dorrivik.model.cloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored recording of a cloud camera, read from an {@code <Interval>} element of the recordings
 * list: its start and end time, the server holding it and its content type.
 */
public final class Interval implements Parcelable {
	public long start;
	public long end;
	public String server;
	public String contentType;

	public Interval() {
	}

	private Interval(Parcel in) {
		start = in.readLong();
		end = in.readLong();
		server = in.readString();
		contentType = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(start);
		dest.writeLong(end);
		dest.writeString(server);
		dest.writeString(contentType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Interval> CREATOR = new Parcelable.Creator<Interval>() {
		@Override
		public Interval createFromParcel(Parcel source) {
			return new Interval(source);
		}

		@Override
		public Interval[] newArray(int size) {
			return new Interval[size];
		}
	};
}
