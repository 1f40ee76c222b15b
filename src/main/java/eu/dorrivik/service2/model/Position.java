/*
 * Carries one position report: longitude, latitude, time, speed and direction. All five are kept
 * as strings exactly as Gson reads them from the JSON keys on each field, and nothing here parses
 * or converts them. writeToParcel and the Parcel constructor use the same five-string order.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Position implements Parcelable{

	
	/**
	 * These fields are public as well as having getters and setters, so callers can change them
	 * directly and bypass the setters.
	 */
	@SerializedName("Lon")
	public String mLon;
	@SerializedName("Lat")
	public String mLat;
	@SerializedName("Time")
	public String mTime;
	@SerializedName("Speed")
	public String mSpeed;
	@SerializedName("Direction")
	public String mDirection;

	public void setLon(String lon) {
		mLon = lon;
	}

	public String getLon() {
		return mLon;
	}

	public void setLat(String lat) {
		this.mLat = lat;
	}

	public String getLat() {
		return mLat;
	}

	public void setTime(String time) {
		this.mTime = time;
	}

	public String getTime() {
		return mTime;
	}

	public void setSpeed(String speed) {
		this.mSpeed = speed;
	}

	public String getSpeed() {
		return mSpeed;
	}

	public void setDirection(String direction) {
		this.mDirection = direction;
	}

	public String getDirection() {
		return mDirection;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order lon, lat, time, speed, direction must match the constructor below. Because
		// every value is a string, swapping two lines would not fail; it would silently exchange
		// those two values.
		dest.writeString(this.mLon);
		dest.writeString(this.mLat);
		dest.writeString(this.mTime);
		dest.writeString(this.mSpeed);
		dest.writeString(this.mDirection);
	}

	public Position() {
	}

	protected Position(Parcel in) {
		this.mLon = in.readString();
		this.mLat = in.readString();
		this.mTime = in.readString();
		this.mSpeed = in.readString();
		this.mDirection = in.readString();
	}

	public static final Parcelable.Creator<Position> CREATOR = new Parcelable.Creator<Position>() {
		@Override
		public Position createFromParcel(Parcel source) {
			return new Position(source);
		}

		@Override
		public Position[] newArray(int size) {
			return new Position[size];
		}
	};
}
