/*
 * Holds one address record bound from JSON by Gson, where each field's annotation names its JSON
 * key, and lets it travel between Android components as a Parcelable. The getters and setters do
 * no checks, so any field may be null. A Parcel carries no field names, so writeToParcel and the
 * Parcel constructor must handle the fields in the same order and with the same types.
 * AddressAction depends on this order, because it appends its own value after these fields.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;

public class Address implements Parcelable {

    /**
     * Gson matches these keys to JSON names exactly, so "City" and "city" are different keys. A
     * missing key leaves the field null.
     */
    @SerializedName("City")
    private String mCity;
    @SerializedName("Id")
    private String mId;
    @SerializedName("Name")
    private String mName;
    @SerializedName("Name1")
    private String mName1;
    @SerializedName("Name2")
    private String mName2;
    @SerializedName("Name3")
    private String mName3;


    /**
     * Goes into the Parcel as an enum ordinal rather than a name, so the writer and the reader
     * must see the same order of constants.
     */
    @SerializedName("ATN")
    private Contants.ADDRESS_TYPE_NUMBER mAddressTypeNumber;
    @SerializedName("AddressStreet")
    private String mAddressStreet;
    @SerializedName("AddressNr")
    private String mAddressNr;
    @SerializedName("AddressBox")
    private String mAddressBox;
    @SerializedName("Address")
    private String mAddress;
    @SerializedName("Street")
    private String mStreet;
    @SerializedName("Type")
    private String mType;
    @SerializedName("Zip")
    private String mZip;

    @SerializedName("PostalCode")
    private String mPostalCode;
    @SerializedName("Email")
    private String mEmail;


    public String getAddressBox() {
        return mAddressBox;
    }

    public void setAddressBox(String mAddressBox) {
        this.mAddressBox = mAddressBox;
    }

    public String getAddressNr() {
        return mAddressNr;
    }

    public void setAddressNr(String mAddressNr) {
        this.mAddressNr = mAddressNr;
    }

    public String getAddressStreet() {
        return mAddressStreet;
    }

    public void setAddressStreet(String mAddressStreet) {
        this.mAddressStreet = mAddressStreet;
    }

    public Contants.ADDRESS_TYPE_NUMBER getAddressTypeNumber() {
        return mAddressTypeNumber;
    }

    public void setAddressTypeNumber(Contants.ADDRESS_TYPE_NUMBER addressTypeNumber) {
        mAddressTypeNumber = addressTypeNumber;
    }


    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName1() {
        return mName1;
    }

    public void setName1(String name1) {
        mName1 = name1;
    }

    public String getName2() {
        return mName2;
    }

    public void setName2(String name2) {
        mName2 = name2;
    }

    public String getName3() {
        return mName3;
    }

    public void setName3(String name3) {
        mName3 = name3;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getZip() {
        return mZip;
    }

    public void setZip(String zip) {
        mZip = zip;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sixteen values: fifteen strings and one int that stands for the enum.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCity);
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mName1);
        dest.writeString(this.mName2);
        dest.writeString(this.mName3);
        // A null type is written as -1, which no ordinal can equal, so the reader can tell it
        // apart. For example, the third constant is written as 2.
        dest.writeInt(this.mAddressTypeNumber == null ? -1 : this.mAddressTypeNumber.ordinal());
        dest.writeString(this.mAddressStreet);
        dest.writeString(this.mAddressNr);
        dest.writeString(this.mAddressBox);
        dest.writeString(this.mAddress);
        dest.writeString(this.mStreet);
        dest.writeString(this.mType);
        dest.writeString(this.mZip);
        dest.writeString(this.mPostalCode);
        dest.writeString(this.mEmail);
    }


    /**
     * Gson builds instances through this no-argument constructor.
     */
    public Address() {
    }

    /**
     * Protected so AddressAction can read these fields first and then its own. The reads must
     * mirror writeToParcel one for one, or every later field receives the wrong value.
     */
    protected Address(Parcel in) {
        this.mCity = in.readString();
        this.mId = in.readString();
        this.mName = in.readString();
        this.mName1 = in.readString();
        this.mName2 = in.readString();
        this.mName3 = in.readString();
        int tmpMAddressTypeNumber = in.readInt();
        // Maps -1 back to null and any other value to the constant at that ordinal. A value
        // outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.mAddressTypeNumber = tmpMAddressTypeNumber == -1 ? null : Contants.ADDRESS_TYPE_NUMBER.values()[tmpMAddressTypeNumber];
        this.mAddressStreet = in.readString();
        this.mAddressNr = in.readString();
        this.mAddressBox = in.readString();
        this.mAddress = in.readString();
        this.mStreet = in.readString();
        this.mType = in.readString();
        this.mZip = in.readString();
        this.mPostalCode = in.readString();
        this.mEmail = in.readString();
    }

    /**
     * The Android Parcelable machinery looks up this static field by name to rebuild Address
     * objects and arrays of them.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
