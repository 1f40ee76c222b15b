/*
 * Wraps a single invitation token sent under the JSON key InvitationToken. Unlike the other
 * contact requests it does not extend BaseRequest, so no AuthType, AuthRef or Reference values are
 * serialized with it.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AddInvitedObjectContactMemberRequest implements Parcelable {


    @SerializedName("InvitationToken")
    private String mInvitationToken;

    public String getInvitationToken() {
        return mInvitationToken;
    }

    public void setInvitationToken(String invitationToken) {
        this.mInvitationToken = invitationToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds only this one string, which the Parcel constructor reads back. A null
        // token comes back as null.
        dest.writeString(this.mInvitationToken);
    }

    public AddInvitedObjectContactMemberRequest() {
    }

    protected AddInvitedObjectContactMemberRequest(Parcel in) {
        this.mInvitationToken = in.readString();
    }

    public static final Parcelable.Creator<AddInvitedObjectContactMemberRequest> CREATOR = new Parcelable.Creator<AddInvitedObjectContactMemberRequest>() {
        public AddInvitedObjectContactMemberRequest createFromParcel(Parcel source) {
            return new AddInvitedObjectContactMemberRequest(source);
        }

        public AddInvitedObjectContactMemberRequest[] newArray(int size) {
            return new AddInvitedObjectContactMemberRequest[size];
        }
    };
}
