/*
 * Holds one contact entry: names, a type from Contants.CONTACT_TYPE, boolean flags Email, Push,
 * Sms and Voice, the phone numbers and addresses with their ids, a Selected flag, and optional
 * wait and sort values. Gson fills it from the annotated JSON keys, and Android passes it between
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order and the same encoding for each field.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;

public class ContactListContact implements Parcelable {
	@SerializedName("Id")
	private String mId;
	@SerializedName("Type")
	private Contants.CONTACT_TYPE mType;
	@SerializedName("FirstName")
	private String mFirstName;
	@SerializedName("LastName")
	private String mLastName;
	/**
	 * These four booleans stay false when the JSON leaves out their keys, since Gson does not
	 * touch fields whose keys are missing.
	 */
	@SerializedName("Email")
	private boolean mEmail;
	@SerializedName("Push")
	private boolean mPush;
	@SerializedName("Sms")
	private boolean mSms;
	@SerializedName("Voice")
	private boolean mVoice;
	@SerializedName("PhoneSmsId")
	private String mPhoneSmsId;
	@SerializedName("PhoneSmsNumber")
	private String mPhoneSmsNumber;
	@SerializedName("PhoneVoiceId")
	private String mPhoneVoiceId;
	@SerializedName("PhoneVoiceNumber")
	private String mPhoneVoiceNumber;
	@SerializedName("EmailAddressId")
	private String mEmailAddressId;
	@SerializedName("EmailAddress")
	private String mEmailAddress;
	/**
	 * The JSON key is PushEmail while the field and its accessors say PushEmailAddress. Keep the
	 * annotation string as it is when renaming the field.
	 */
	@SerializedName("PushEmail")
	private String mPushEmailAddress;
	@SerializedName("Selected")
	private boolean mSelected;
	/**
	 * Boxed Integer rather than int, so an absent value stays null and can be told apart from 0.
	 * The parcel code keeps that difference.
	 */
	@SerializedName("WaitUntilNextContact")
	private Integer mWaitUntilNextContact;
	@SerializedName("Sort")
	private Integer mSort;

	public
	boolean isEmail() {
		return mEmail;
	}

	public
	void setEmail(boolean _email) {
		mEmail = _email;
	}

	public
	String getEmailAddress() {
		return mEmailAddress;
	}

	public
	void setEmailAddress(String _emailAddress) {
		mEmailAddress = _emailAddress;
	}

	public
	String getEmailAddressId() {
		return mEmailAddressId;
	}

	public
	void setEmailAddressId(String _emailAddressId) {
		mEmailAddressId = _emailAddressId;
	}

	public
	String getFirstName() {
		return mFirstName;
	}

	public
	void setFirstName(String _firstName) {
		mFirstName = _firstName;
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
	String getLastName() {
		return mLastName;
	}

	public
	void setLastName(String _lastName) {
		mLastName = _lastName;
	}

	public
	String getPhoneSmsId() {
		return mPhoneSmsId;
	}

	public
	void setPhoneSmsId(String _phoneSmsId) {
		mPhoneSmsId = _phoneSmsId;
	}

	public
	String getPhoneSmsNumber() {
		return mPhoneSmsNumber;
	}

	public
	void setPhoneSmsNumber(String _phoneSmsNumber) {
		mPhoneSmsNumber = _phoneSmsNumber;
	}

	public
	String getPhoneVoiceId() {
		return mPhoneVoiceId;
	}

	public
	void setPhoneVoiceId(String _phoneVoiceId) {
		mPhoneVoiceId = _phoneVoiceId;
	}

	public
	String getPhoneVoiceNumber() {
		return mPhoneVoiceNumber;
	}

	public
	void setPhoneVoiceNumber(String _phoneVoiceNumber) {
		mPhoneVoiceNumber = _phoneVoiceNumber;
	}

	public
	boolean isPush() {
		return mPush;
	}

	public
	void setPush(boolean _push) {
		mPush = _push;
	}

	public
	String getPushEmailAddress() {
		return mPushEmailAddress;
	}

	public
	void setPushEmailAddress(String _pushEmailAddress) {
		mPushEmailAddress = _pushEmailAddress;
	}

	public
	boolean isSelected() {
		return mSelected;
	}

	public
	void setSelected(boolean _selected) {
		mSelected = _selected;
	}

	public
	boolean isSms() {
		return mSms;
	}

	public
	void setSms(boolean _sms) {
		mSms = _sms;
	}

	public
	Integer getSort() {
		return mSort;
	}

	public
	void setSort(Integer _sort) {
		mSort = _sort;
	}

	public
	Contants.CONTACT_TYPE getType() {
		return mType;
	}

	public
	void setType(Contants.CONTACT_TYPE _type) {
		mType = _type;
	}

	public
	boolean isVoice() {
		return mVoice;
	}

	public
	void setVoice(boolean _voice) {
		mVoice = _voice;
	}

	public
	Integer getWaitUntilNextContact() {
		return mWaitUntilNextContact;
	}

	public
	void setWaitUntilNextContact(Integer _waitUntilNextContact) {
		mWaitUntilNextContact = _waitUntilNextContact;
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
		// The enum is stored by its ordinal, with -1 for null. A null type writes -1 and reads
		// back as null, while the first constant writes 0. Reordering the enum's constants changes
		// which constant a stored number maps to.
		_dest.writeInt(this.mType == null ? -1 : this.mType.ordinal());
		_dest.writeString(this.mFirstName);
		_dest.writeString(this.mLastName);
		// Each boolean becomes one byte, 1 or 0. On read, any nonzero byte counts as true.
		_dest.writeByte(this.mEmail ? (byte) 1 : (byte) 0);
		_dest.writeByte(this.mPush ? (byte) 1 : (byte) 0);
		_dest.writeByte(this.mSms ? (byte) 1 : (byte) 0);
		_dest.writeByte(this.mVoice ? (byte) 1 : (byte) 0);
		_dest.writeString(this.mPhoneSmsId);
		_dest.writeString(this.mPhoneSmsNumber);
		_dest.writeString(this.mPhoneVoiceId);
		_dest.writeString(this.mPhoneVoiceNumber);
		_dest.writeString(this.mEmailAddressId);
		_dest.writeString(this.mEmailAddress);
		_dest.writeString(this.mPushEmailAddress);
		_dest.writeByte(this.mSelected ? (byte) 1 : (byte) 0);
		// writeValue writes a type tag before the value, so a null Integer comes back as null
		// instead of being turned into 0.
		_dest.writeValue(this.mWaitUntilNextContact);
		_dest.writeValue(this.mSort);
	}

	public ContactListContact() {
	}

	/**
	 * Mirrors writeToParcel field by field. A mismatch in order or in read type shifts every later
	 * field.
	 */
	protected ContactListContact(Parcel _parcel) {
		this.mId = _parcel.readString();
		int tmpMType = _parcel.readInt();
		// values() is indexed directly by the stored ordinal, so the enum in the reading process
		// must have the same constants in the same order as the writer's.
		this.mType = tmpMType == -1 ? null : Contants.CONTACT_TYPE.values()[tmpMType];
		this.mFirstName = _parcel.readString();
		this.mLastName = _parcel.readString();
		this.mEmail = _parcel.readByte() != 0;
		this.mPush = _parcel.readByte() != 0;
		this.mSms = _parcel.readByte() != 0;
		this.mVoice = _parcel.readByte() != 0;
		this.mPhoneSmsId = _parcel.readString();
		this.mPhoneSmsNumber = _parcel.readString();
		this.mPhoneVoiceId = _parcel.readString();
		this.mPhoneVoiceNumber = _parcel.readString();
		this.mEmailAddressId = _parcel.readString();
		this.mEmailAddress = _parcel.readString();
		this.mPushEmailAddress = _parcel.readString();
		this.mSelected = _parcel.readByte() != 0;
		// readValue returns Object, hence the cast. The tag written by writeValue tells it whether
		// to return null or an Integer.
		this.mWaitUntilNextContact = (Integer) _parcel.readValue(Integer.class.getClassLoader());
		this.mSort = (Integer) _parcel.readValue(Integer.class.getClassLoader());
	}

	/**
	 * Android finds this field by the name CREATOR when rebuilding contacts from a Parcel.
	 * newArray only allocates empty slots.
	 */
	public static final Creator<ContactListContact> CREATOR = new Creator<ContactListContact>() {
		@Override
		public ContactListContact createFromParcel(Parcel _source) {
			return new ContactListContact(_source);
		}

		@Override
		public ContactListContact[] newArray(int _size) {
			return new ContactListContact[_size];
		}
	};
}
