/*
 * Pairs an id with a relation string taken from the JSON keys "Id" and "Relation", and parcels
 * both as strings in that order. It has no accessors, so its fields are set either by Gson, which
 * writes private fields by reflection, or by the Parcel constructor.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Relation implements Parcelable{

	
	@SerializedName("Id")
	private String mId;
	@SerializedName("Relation")
	private String mRelation;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mId);
		dest.writeString(this.mRelation);
	}

	public Relation() {
	}

	protected Relation(Parcel in) {
		this.mId = in.readString();
		this.mRelation = in.readString();
	}

	public static final Parcelable.Creator<Relation> CREATOR = new Parcelable.Creator<Relation>() {
		@Override
		public Relation createFromParcel(Parcel source) {
			return new Relation(source);
		}

		@Override
		public Relation[] newArray(int size) {
			return new Relation[size];
		}
	};
}
