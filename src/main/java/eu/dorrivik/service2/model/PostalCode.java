/*
 * Holds a street, a zip code and a city that Gson maps from the JSON keys "Street", "ZipCode" and
 * "City", and parcels them as three strings.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostalCode implements Parcelable{

	@SerializedName("Street")
	private String mStreet;
	@SerializedName("ZipCode")
	private String mZipcode;
	@SerializedName("City")
	private String mCity;

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		this.mCity = city;
	}

	public String getStreet() {
		return mStreet;
	}

	public void setStreet(String street) {
		this.mStreet = street;
	}


	public String getZipcode() {
		return mZipcode;
	}

	public void setZipcode(String zipcode) {
		this.mZipcode = zipcode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as street, zip code, then city, which is the order the Parcel constructor reads.
		// All three are strings, so a mismatch would raise no error and would just put values into
		// the wrong fields.
		dest.writeString(this.mStreet);
		dest.writeString(this.mZipcode);
		dest.writeString(this.mCity);
	}

	public PostalCode() {
	}

	protected PostalCode(Parcel in) {
		this.mStreet = in.readString();
		this.mZipcode = in.readString();
		this.mCity = in.readString();
	}

	public static final Parcelable.Creator<PostalCode> CREATOR = new Parcelable.Creator<PostalCode>() {
		// This is called once per parceled instance to rebuild it through the protected
		// constructor.
		public PostalCode createFromParcel(Parcel source) {
			return new PostalCode(source);
		}

		public PostalCode[] newArray(int size) {
			return new PostalCode[size];
		}
	};

}
