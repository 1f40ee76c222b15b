/*
 * Holds an id and an in-test flag that Gson fills from the JSON keys "Id" and "InTest", and
 * carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, the id first and then the flag.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ObjectTestStateSetting implements Parcelable{

	@SerializedName("Id")
	private String mId;
	
	@SerializedName("InTest")
	private boolean mInTest;

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public boolean isInTest() {
		return mInTest;
	}

	public void setInTest(boolean inTest) {
		this.mInTest = inTest;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mId);
		// The flag is written as one byte, 1 for true and 0 for false. The constructor treats any
		// nonzero byte as true.
		dest.writeByte(this.mInTest ? (byte) 1 : (byte) 0);
	}

	public ObjectTestStateSetting() {
	}

	protected ObjectTestStateSetting(Parcel in) {
		this.mId = in.readString();
		this.mInTest = in.readByte() != 0;
	}

	public static final Parcelable.Creator<ObjectTestStateSetting> CREATOR = new Parcelable.Creator<ObjectTestStateSetting>() {
		@Override
		public ObjectTestStateSetting createFromParcel(Parcel source) {
			return new ObjectTestStateSetting(source);
		}

		@Override
		public ObjectTestStateSetting[] newArray(int size) {
			return new ObjectTestStateSetting[size];
		}
	};
}
