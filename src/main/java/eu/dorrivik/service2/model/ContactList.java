/*
 * Holds a named contact list with its ContactListMember entries, a main flag and a RotateDays
 * string. Gson fills it from the annotated JSON keys, and Android passes it between components as
 * a Parcelable. writeToParcel and the Parcel constructor must keep the same order, which differs
 * from the declaration order: the member list goes last.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact List
 */
public class ContactList implements Parcelable {
	@SerializedName("Id")
	private String mId;

	@SerializedName("Name")
	private String mName;

	@SerializedName("ContactList")
	private List<ContactListMember> mContactList = new ArrayList<>();

	@SerializedName("Main")
	private boolean mMain;

	@SerializedName("RotateDays")
	private String mRotateDays;

	public
	List<ContactListMember> getContactList() {
		return mContactList;
	}

	public
	void setContactList(List<ContactListMember> _contactList) {
		mContactList = _contactList;
	}

	public
	String getId() {
		return mId;
	}

	public
	void setId(String _id) {
		mId = _id;
	}

	public
	String getName() {
		return mName;
	}

	public
	void setName(String _name) {
		mName = _name;
	}

	public
	String getRotateDays() {
		return mRotateDays;
	}

	public
	void setRotateDays(String _rotateDays) {
		mRotateDays = _rotateDays;
	}

	public
	boolean isMain() {
		return mMain;
	}

	public
	void setMain(boolean _main) {
		mMain = _main;
	}

	@Override
	public
	int describeContents() {
		return 0;
	}

	@Override
	public
	void writeToParcel(Parcel _dest, int _flags) {
		_dest.writeString(this.mId);
		_dest.writeString(this.mName);
		// The boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
		_dest.writeByte(this.mMain ? (byte) 1 : (byte) 0);
		_dest.writeString(this.mRotateDays);
		// writeList stores each element with its type information, so the reader needs only
		// ContactListMember's class loader, not a CREATOR.
		_dest.writeList(this.mContactList);
	}

	public ContactList() {
	}

	protected ContactList(Parcel _parcel) {
		this.mId = _parcel.readString();
		this.mName = _parcel.readString();
		this.mMain = _parcel.readByte() != 0;
		this.mRotateDays = _parcel.readString();
		this.mContactList = new ArrayList<>();
		_parcel.readList(this.mContactList, ContactListMember.class.getClassLoader());
	}

	public static final Creator<ContactList> CREATOR = new Creator<ContactList>() {
		@Override
		public ContactList createFromParcel(Parcel _source) {
			return new ContactList(_source);
		}

		@Override
		public ContactList[] newArray(int _size) {
			return new ContactList[_size];
		}
	};
}
