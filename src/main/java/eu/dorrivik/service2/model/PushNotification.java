/*
 * Represents a notification made of text and two long values, read by Gson from the short JSON
 * keys "C" and "R" and from "Text". The two longs are written before the text, and the Parcel
 * constructor reads them back in that same order.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PushNotification implements Parcelable{

	/**
	 * Mapped from the key "C". The class only stores and parcels this number and does not
	 * interpret it.
	 */
	@SerializedName("C")
	private long mCreated;
	/**
	 * If the JSON has no "R" key the long stays 0, and that 0 is what gets parceled.
	 */
	@SerializedName("R")
	private long mRead;
	@SerializedName("Text")
	private String mText;

	public String getText() {
		return mText;
	}

	public void setText(String mText) {
		this.mText = mText;
	}

	public long getCreated() {
		return mCreated;
	}

	public void setCreated(long mCreated) {
		this.mCreated = mCreated;
	}

	public long getRead() {
		return mRead;
	}

	public void setRead(long mRead) {
		this.mRead = mRead;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.mCreated);
		dest.writeLong(this.mRead);
		dest.writeString(this.mText);
	}

	public PushNotification() {
	}

	protected PushNotification(Parcel in) {
		this.mCreated = in.readLong();
		this.mRead = in.readLong();
		this.mText = in.readString();
	}

	public static final Parcelable.Creator<PushNotification> CREATOR = new Parcelable.Creator<PushNotification>() {
		@Override
		public PushNotification createFromParcel(Parcel source) {
			return new PushNotification(source);
		}

		@Override
		public PushNotification[] newArray(int size) {
			return new PushNotification[size];
		}
	};
}
