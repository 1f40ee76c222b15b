/*
 * Describes one phone entry: an id, a description, a dial string and two Contants enum values,
 * each mapped by Gson from the JSON key on its field. writeToParcel writes the three strings and
 * then the two enums as ints. The Parcel constructor reads them back in exactly that order.
 * PhoneAction extends this class and appends its own int after these fields, so it depends on this
 * layout staying the same.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;

public class Phone implements Parcelable{

	@SerializedName("Id")
	private String mId;
	
	@SerializedName("Description")
	
	private String mDescription;
	@SerializedName("Dial")

	private String mDial;
	@SerializedName("ContactType")

	private Contants.CONTACT_TYPE mContactType;

	@SerializedName("PTN")
	private Contants.PHONE_TYPE_NUMBER mPhoneTypeNumber;
	

	
	public Contants.CONTACT_TYPE getContactType() {
		return mContactType;
	}

	public void setContactType(Contants.CONTACT_TYPE contactType) {
		this.mContactType = contactType;
	}


	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public String getDial() {
		return mDial;
	}

	public void setDial(String dial) {
		this.mDial = dial;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public Contants.PHONE_TYPE_NUMBER getPhoneTypeNumber() {
		return mPhoneTypeNumber;
	}

	public void setPhoneTypeNumber(Contants.PHONE_TYPE_NUMBER phoneTypeNumber) {
		this.mPhoneTypeNumber = phoneTypeNumber;
	}
	

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mId);
		dest.writeString(this.mDescription);
		dest.writeString(this.mDial);
		// Each enum is stored by its ordinal, with -1 marking null. For example, the constant at
		// index 2 of CONTACT_TYPE.values() is written as 2.
		dest.writeInt(this.mContactType == null ? -1 : this.mContactType.ordinal());
		dest.writeInt(this.mPhoneTypeNumber == null ? -1 : this.mPhoneTypeNumber.ordinal());
	}

	public Phone() {
	}

	protected Phone(Parcel in) {
		this.mId = in.readString();
		this.mDescription = in.readString();
		this.mDial = in.readString();

		// This reverses the ordinal encoding: -1 restores null, and any other number indexes
		// values(). Both ends of the parcel therefore need the enum constants in the same order.
		int tmpMContactType = in.readInt();
		this.mContactType = tmpMContactType == -1 ? null : Contants.CONTACT_TYPE.values()[tmpMContactType];
		int tmpMPhoneTypeNumber = in.readInt();
		this.mPhoneTypeNumber = tmpMPhoneTypeNumber == -1 ? null : Contants.PHONE_TYPE_NUMBER.values()[tmpMPhoneTypeNumber];
	}

	public static final Parcelable.Creator<Phone> CREATOR = new Parcelable.Creator<Phone>() {
		@Override
		public Phone createFromParcel(Parcel source) {
			return new Phone(source);
		}

		@Override
		public Phone[] newArray(int size) {
			return new Phone[size];
		}
	};


}
