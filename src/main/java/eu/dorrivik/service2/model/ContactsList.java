/*
 * Holds a named contact list with its id, a rotate-days value kept as a string, and its
 * ContactListContact entries, all filled by Gson from the keys shown in the annotations. The
 * Parcel constructor reads the id, the name, the rotate days and then the entry list, which is the
 * same order writeToParcel writes them in. CREATOR hands incoming parcels to that constructor.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContactsList implements Parcelable {
    @SerializedName("ContactList")
    private List<ContactListContact> mContactList = new ArrayList<ContactListContact>();
    @SerializedName("Id")
    private String mId;
    @SerializedName("Name")
    private String mName;
    @SerializedName("RotateDays")
    private String mRotateDays;

    public ContactsList() {
    }

    protected ContactsList(final Parcel pIn) {
        this.mId = pIn.readString();
        this.mName = pIn.readString();
        this.mRotateDays = pIn.readString();
        // The entries are read through ContactListContact.CREATOR because writeToParcel uses
        // writeTypedList, which stores no class names. A list written as null comes back as null.
        this.mContactList = pIn.createTypedArrayList(ContactListContact.CREATOR);
    }

    public static final Creator<ContactsList> CREATOR = new Creator<ContactsList>() {
        @Override
        public ContactsList createFromParcel(final Parcel pSource) {
            return new ContactsList(pSource);
        }

        @Override
        public ContactsList[] newArray(final int pSize) {
            return new ContactsList[pSize];
        }
    };

    public List<ContactListContact> getContactList() {
        return mContactList;
    }

    public void setContactList(final List<ContactListContact> pContactList) {
        mContactList = pContactList;
    }

    public String getId() {
        return mId;
    }

    public void setId(final String pId) {
        mId = pId;
    }

    public String getName() {
        return mName;
    }

    public void setName(final String pName) {
        mName = pName;
    }

    public String getRotateDays() {
        return mRotateDays;
    }

    public void setRotateDays(final String pRotateDays) {
        mRotateDays = pRotateDays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel pDest, final int pFlags) {
        pDest.writeString(this.mId);
        pDest.writeString(this.mName);
        pDest.writeString(this.mRotateDays);
        // The list is written last and in typed form, to match the final read in the Parcel
        // constructor.
        pDest.writeTypedList(this.mContactList);
    }
}
