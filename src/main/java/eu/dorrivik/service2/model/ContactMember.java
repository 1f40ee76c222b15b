/*
 * Holds a full contact as Gson reads it: identity and name strings, a gender, an int role,
 * function and relation ids with their texts, a pin, and lists of addresses, emails and phones. It
 * is also a Parcelable. writeToParcel and the Parcel constructor walk the fields in one fixed
 * order, which must stay the same on both sides, and CREATOR passes parcels to that constructor.
 * The three lists start empty under the no-arg constructor, but the setters accept any list,
 * including null.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;

import java.util.ArrayList;
import java.util.List;

public class ContactMember implements Parcelable {

    @SerializedName("Addresses")
    private List<Address> mAddresses = new ArrayList<Address>();
    @SerializedName("Emails")
    private List<Email> mEmails = new ArrayList<Email>();
    @SerializedName("Phones")
    private List<ContactPhone> mPhones = new ArrayList<ContactPhone>();

    @SerializedName("Type")
    private Contants.CONTACT_TYPE mType;

    @SerializedName("FirstName")
    private String mFirstName;
    @SerializedName("FID")
    private String mFunctionId;
    @SerializedName("FTXT")
    private String mFunctionText;
    @SerializedName("Gender")
    private String mGender;
    @SerializedName("Id")
    private String mId;
    @SerializedName("LastName")
    private String mLastName;
    @SerializedName("RID")
    private String mRelationId;
    @SerializedName("RTXT")
    private String mRelationText;
    /**
     * Role is a plain int, so a missing JSON key leaves it at 0.
     */
    @SerializedName("Role")
    private int mRole;
    @SerializedName("Pin")
    private String mPin;

    public ContactMember() {
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(final String pFirstName) {
        mFirstName = pFirstName;
    }

    public String getFunctionId() {
        return mFunctionId;
    }

    public void setFunctionId(final String pFunctionId) {
        mFunctionId = pFunctionId;
    }

    public String getFunctionText() {
        return mFunctionText;
    }

    public void setFunctionText(final String pFunctionText) {
        mFunctionText = pFunctionText;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(final String pGender) {
        mGender = pGender;
    }

    public String getId() {
        return mId;
    }

    public void setId(final String pId) {
        mId = pId;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(final String pLastName) {
        mLastName = pLastName;
    }

    public String getRelationId() {
        return mRelationId;
    }

    public void setRelationId(final String pRelationId) {
        mRelationId = pRelationId;
    }

    public String getRelationText() {
        return mRelationText;
    }

    public void setRelationText(final String pRelationText) {
        mRelationText = pRelationText;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(final int pRole) {
        mRole = pRole;
    }

    public Contants.CONTACT_TYPE getType() {
        return mType;
    }

    public void setType(final Contants.CONTACT_TYPE pType) {
        mType = pType;
    }

    public List<Address> getAddresses() {
        return mAddresses;
    }

    public void setAddresses(final List<Address> pAddresses) {
        mAddresses = pAddresses;
    }

    public List<Email> getEmails() {
        return mEmails;
    }

    public void setEmails(final List<Email> pEmails) {
        mEmails = pEmails;
    }

    public List<ContactPhone> getPhones() {
        return mPhones;
    }

    public void setPhones(final List<ContactPhone> pPhones) {
        mPhones = pPhones;
    }

    public String getPin() {
        return mPin;
    }

    public void setPin(final String pPin) {
        mPin = pPin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel pParcel, final int flags) {
        // The type is written as its ordinal, or as -1 for null. The constructor maps -1 back to
        // null.
        pParcel.writeInt(mType == null ? -1 : mType.ordinal());
        pParcel.writeString(this.mId);
        pParcel.writeString(this.mGender);
        pParcel.writeString(this.mFirstName);
        pParcel.writeString(this.mLastName);
        pParcel.writeInt(this.mRole);
        pParcel.writeString(this.mFunctionId);
        pParcel.writeString(this.mFunctionText);
        pParcel.writeString(this.mRelationId);
        pParcel.writeString(this.mRelationText);
        // Addresses use the typed form, which stores no class name per element, so they must be
        // read back through Address.CREATOR.
        pParcel.writeTypedList(this.mAddresses);
        // Emails and phones use writeList, which records each element's class. The matching reads
        // must therefore use readList and not the typed reader.
        pParcel.writeList(this.mEmails);
        pParcel.writeList(this.mPhones);
        pParcel.writeString(this.mPin);
    }

    protected ContactMember(final Parcel pParcel) {
        int tmpMType = pParcel.readInt();
        this.mType = tmpMType == -1 ? null : Contants.CONTACT_TYPE.values()[tmpMType];
        this.mId = pParcel.readString();
        this.mGender = pParcel.readString();
        this.mFirstName = pParcel.readString();
        this.mLastName = pParcel.readString();
        this.mRole = pParcel.readInt();
        this.mFunctionId = pParcel.readString();
        this.mFunctionText = pParcel.readString();
        this.mRelationId = pParcel.readString();
        this.mRelationText = pParcel.readString();
        // createTypedArrayList returns a new list, or null if a null list was written.
        this.mAddresses = pParcel.createTypedArrayList(Address.CREATOR);
        // readList appends to a list that already exists, so each of the two generic lists is
        // created fresh before it is filled.
        this.mEmails = new ArrayList<>();
        pParcel.readList(this.mEmails, Email.class.getClassLoader());
        this.mPhones = new ArrayList<>();
        pParcel.readList(this.mPhones, ContactPhone.class.getClassLoader());
        // The pin is read last to mirror its position in writeToParcel.
        this.mPin = pParcel.readString();
    }

    public static final Creator<ContactMember> CREATOR = new Creator<ContactMember>() {
        @Override
        public ContactMember createFromParcel(final Parcel pSource) {
            return new ContactMember(pSource);
        }

        @Override
        public ContactMember[] newArray(final int pSize) {
            return new ContactMember[pSize];
        }
    };
}
