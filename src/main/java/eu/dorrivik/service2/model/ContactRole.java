/*
 * Pairs a role id with its role text, read from the JSON keys Id and Role, and lets the pair cross
 * component boundaries as a Parcelable. The writer emits the id and then the role, and the Parcel
 * constructor reads them in that same order. Swapping the order on only one side would put each
 * value into the other field, because the parcel stores the strings without labels.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactRole implements Parcelable {

    @SerializedName("Id")
    private String mId;
    @SerializedName("Role")
    private String mRole;

    public String getId() {
        return mId;
    }

    public void setId(final String pId) {
        mId = pId;
    }

    public String getRole() {
        return mRole;
    }

    public void setRole(final String pRole) {
        mRole = pRole;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel pParcel, int flags) {
        pParcel.writeString(this.mId);
        pParcel.writeString(this.mRole);
    }

    public ContactRole() {
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them.
     */
    protected ContactRole(final Parcel pParcel) {
        this.mId = pParcel.readString();
        this.mRole = pParcel.readString();
    }

    public static final Parcelable.Creator<ContactRole> CREATOR = new Parcelable.Creator<ContactRole>() {
        @Override
        public ContactRole createFromParcel(final Parcel pSource) {
            return new ContactRole(pSource);
        }

        @Override
        public ContactRole[] newArray(final int pSize) {
            return new ContactRole[pSize];
        }
    };
}
