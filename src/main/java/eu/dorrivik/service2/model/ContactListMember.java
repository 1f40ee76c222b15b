/*
 * Holds one member entry of a contact list, which Gson fills from the JSON keys named in each
 * @SerializedName, and lets Android pass it between components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: type, id, first name, last
 * name, selected flag, sort, then the four channel flags. CREATOR is what the framework calls to
 * rebuild one instance or an array of them.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;

public class ContactListMember implements Parcelable {

    @SerializedName("Id")
    private String mId;
    @SerializedName("FirstName")
    private String mFirstName;
    @SerializedName("LastName")
    private String mLastName;
    @SerializedName("Selected")
    private boolean mSelected;
    @SerializedName("Sort")
    private int mSort;

    @SerializedName("Type")
    private Contants.CONTACT_TYPE mType;

    /**
     * The four channel flags are boxed Booleans, so each one stays null when the JSON leaves its
     * key out, while the primitive mSelected falls back to false.
     */
    @SerializedName("Email")
    private Boolean mEmail;

    @SerializedName("Push")
    private Boolean mPush;

    @SerializedName("Sms")
    private Boolean mSms;

    @SerializedName("Voice")
    private Boolean mVoice;

    public Boolean getEmail() {
        return mEmail;
    }

    public void setEmail(final Boolean pEmail) {
        mEmail = pEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(final String pFirstName) {
        mFirstName = pFirstName;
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

    public Boolean getPush() {
        return mPush;
    }

    public void setPush(final Boolean pPush) {
        mPush = pPush;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(final boolean pSelected) {
        mSelected = pSelected;
    }

    public Boolean getSms() {
        return mSms;
    }

    public void setSms(final Boolean pSms) {
        mSms = pSms;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(final int pSort) {
        mSort = pSort;
    }

    public Contants.CONTACT_TYPE getType() {
        return mType;
    }

    public void setType(final Contants.CONTACT_TYPE pType) {
        mType = pType;
    }

    public Boolean getVoice() {
        return mVoice;
    }

    public void setVoice(final Boolean pVoice) {
        mVoice = pVoice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel pParcel, int flags) {
        // A null type is written as -1 and any other type as its ordinal, which follows the
        // declaration order of CONTACT_TYPE's constants, so writer and reader must use the same
        // enum.
        pParcel.writeInt(mType == null ? -1 : mType.ordinal());
        pParcel.writeString(this.mId);
        pParcel.writeString(this.mFirstName);
        pParcel.writeString(this.mLastName);
        // The flag goes into the parcel as a single byte: true becomes 1 and false becomes 0.
        pParcel.writeByte(mSelected ? (byte) 1 : (byte) 0);
        pParcel.writeInt(this.mSort);
        // writeValue tags each value with its type, so a null Boolean comes back as null instead
        // of turning into false.
        pParcel.writeValue(this.mEmail);
        pParcel.writeValue(this.mPush);
        pParcel.writeValue(this.mSms);
        pParcel.writeValue(this.mVoice);
    }

    public ContactListMember() {
    }

    protected ContactListMember(final Parcel pParcel) {
        int tmpMType = pParcel.readInt();
        // This reverses the type write: -1 gives null, and any other value indexes values(), so 0
        // gives the first declared constant.
        this.mType = tmpMType == -1 ? null : Contants.CONTACT_TYPE.values()[tmpMType];
        this.mId = pParcel.readString();
        this.mFirstName = pParcel.readString();
        this.mLastName = pParcel.readString();
        // Any non-zero byte reads back as true.
        this.mSelected = pParcel.readByte() != 0;
        this.mSort = pParcel.readInt();
        // Boolean is a platform class, so its class loader is enough for readValue to rebuild
        // either the boxed value or null.
        this.mEmail = (Boolean) pParcel.readValue(Boolean.class.getClassLoader());
        this.mPush = (Boolean) pParcel.readValue(Boolean.class.getClassLoader());
        this.mSms = (Boolean) pParcel.readValue(Boolean.class.getClassLoader());
        this.mVoice = (Boolean) pParcel.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContactListMember> CREATOR = new Parcelable.Creator<ContactListMember>() {
        @Override
        public ContactListMember createFromParcel(final Parcel pSource) {
            return new ContactListMember(pSource);
        }

        @Override
        public ContactListMember[] newArray(final int pSize) {
            return new ContactListMember[pSize];
        }
    };
}
