/*
 * Carries one camera server's details between components in a Parcel. The private Parcel
 * constructor reads the fields in exactly the order that writeToParcel writes them. A field added
 * to one must go at the same place in the other, or every later field is read from the wrong
 * position.
 */
package nl.dorrivik.dorrivik.model.cloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The details of one cloud camera server, read from a {@code <ServerInfo>} element: its id, type,
 * name, addresses and ports.
 */
public final class ObjectDetail implements Parcelable {
	/**
	 * Public and mutable; the no-arg constructor leaves ints at 0 and strings null until they are
	 * set.
	 */
	public int serverId;
	public String type;
	public String name;
	public String globalIp;
	public String localIp;
	public String eclipsIp;
	public int httpPort;
	public int httpsPort;
	public int motionPort;
	public int rtspPort;
	public int eclipsPort;
	public int httpLocalPort;

	public ObjectDetail() {
	}

	private ObjectDetail(Parcel in) {
		serverId = in.readInt();
		type = in.readString();
		name = in.readString();
		globalIp = in.readString();
		localIp = in.readString();
		eclipsIp = in.readString();
		httpPort = in.readInt();
		httpsPort = in.readInt();
		motionPort = in.readInt();
		rtspPort = in.readInt();
		eclipsPort = in.readInt();
		httpLocalPort = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(serverId);
		dest.writeString(type);
		dest.writeString(name);
		dest.writeString(globalIp);
		dest.writeString(localIp);
		dest.writeString(eclipsIp);
		dest.writeInt(httpPort);
		dest.writeInt(httpsPort);
		dest.writeInt(motionPort);
		dest.writeInt(rtspPort);
		dest.writeInt(eclipsPort);
		dest.writeInt(httpLocalPort);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ObjectDetail> CREATOR = new Parcelable.Creator<ObjectDetail>() {
		@Override
		public ObjectDetail createFromParcel(Parcel source) {
			return new ObjectDetail(source);
		}

		@Override
		public ObjectDetail[] newArray(int size) {
			// Lets Parcel build typed arrays; their slots start null.
			return new ObjectDetail[size];
		}
	};
}
