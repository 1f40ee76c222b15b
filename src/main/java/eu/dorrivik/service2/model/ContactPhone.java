/*
 * Adds a contact id to the Phone type, both for Gson mapping and for Parcel transfer. Its parcel
 * form holds the contact id string, which writeToParcel writes and the Parcel constructor, called
 * through CREATOR, reads back.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactPhone extends Phone implements Parcelable {

    @SerializedName("ContactId")
    private String mContactId;

    public String getContactId() {
        return mContactId;
    }

    public void setContactId(final String pContactId) {
        mContactId = pContactId;
    }

    @Override
    public void writeToParcel(final Parcel pDest, final int pFlags) {
        pDest.writeString(mContactId);
    }

    public ContactPhone() {
    }

    /**
     * Reads the one string that writeToParcel wrote; the Phone part is set up by the implicit call
     * to Phone's no-arg constructor.
     */
    protected ContactPhone(final Parcel pIn) {
        this.mContactId = pIn.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactPhone> CREATOR = new Creator<ContactPhone>() {
        @Override
        public ContactPhone createFromParcel(final Parcel pSource) {
            return new ContactPhone(pSource);
        }

        @Override
        public ContactPhone[] newArray(final int pSize) {
            return new ContactPhone[pSize];
        }
    };
}
