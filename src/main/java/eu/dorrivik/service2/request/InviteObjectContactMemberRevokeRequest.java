/*
 * Names a contact by type and id so that an invitation can be revoked, on top of the BaseRequest
 * authentication values. The Parcel holds the base strings first, then the contact type as an
 * ordinal (or -1 when null), then the contact id.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;

public class InviteObjectContactMemberRevokeRequest extends BaseRequest {

    @SerializedName("ContactType")
    private Contants.CONTACT_TYPE mContactType;

    @SerializedName("ContactId")
    private String mContactId;

    public String getContactId() {
        return mContactId;
    }

    public void setContactId(String contactId) {
        this.mContactId = contactId;
    }

    public Contants.CONTACT_TYPE getContactType() {
        return mContactType;
    }

    public void setContactType(Contants.CONTACT_TYPE contactType) {
        this.mContactType = contactType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Uses the same ordinal scheme as the invite request: a null type writes -1, and a set
        // type writes its position in the enum declaration.
        dest.writeInt(this.mContactType == null ? -1 : this.mContactType.ordinal());
        dest.writeString(this.mContactId);
    }

    public InviteObjectContactMemberRevokeRequest() {
    }

    protected InviteObjectContactMemberRevokeRequest(Parcel in) {
        super(in);
        int tmpMContactType = in.readInt();
        // The -1 check must run before indexing values(), because -1 is not a valid array index.
        this.mContactType = tmpMContactType == -1 ? null : Contants.CONTACT_TYPE.values()[tmpMContactType];
        this.mContactId = in.readString();
    }

    public static final Parcelable.Creator<InviteObjectContactMemberRevokeRequest> CREATOR = new Parcelable.Creator<InviteObjectContactMemberRevokeRequest>() {
        public InviteObjectContactMemberRevokeRequest createFromParcel(Parcel source) {
            return new InviteObjectContactMemberRevokeRequest(source);
        }

        public InviteObjectContactMemberRevokeRequest[] newArray(int size) {
            return new InviteObjectContactMemberRevokeRequest[size];
        }
    };
}
