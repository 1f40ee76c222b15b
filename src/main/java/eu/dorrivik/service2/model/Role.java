/*
 * Pairs an id with a role string taken from the JSON keys "Id" and "Role". Having no accessors, it
 * gets its values from Gson reflection or the Parcel constructor. writeToParcel writes them in the
 * order the constructor reads them: id, then role.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Role implements Parcelable{

	
	@SerializedName("Id")
	private String mId;
	@SerializedName("Role")
	private String mRole;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mId);
		dest.writeString(this.mRole);
	}

	public Role() {
	}

	protected Role(Parcel in) {
		this.mId = in.readString();
		this.mRole = in.readString();
	}

	public static final Parcelable.Creator<Role> CREATOR = new Parcelable.Creator<Role>() {
		@Override
		public Role createFromParcel(Parcel source) {
			return new Role(source);
		}

		@Override
		public Role[] newArray(int size) {
			return new Role[size];
		}
	};
}
