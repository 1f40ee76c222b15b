/*
 * Extends Address with an action, an auth type, an auth reference and a reference, so one object
 * carries both the address fields and these request fields for Gson and for Parcel. Parceling is
 * layered: Address writes and reads its own part first, then this class appends its four fields.
 * The constructor must take them off the parcel in the same order.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.Contants;
import eu.dorrivik.service2.model.Address;

public class SetObjectAddressRequest extends Address implements Parcelable {

    @SerializedName("Action")
    private Contants.ACTION_SHORT mAction;
    @SerializedName("AuthType")
    private String mAuthType;
    @SerializedName("AuthRef")
    private String mAuthRef;
    @SerializedName("Reference")
    private String mReference;

    public String getAuthRef() {
        return mAuthRef;
    }

    public void setAuthRef(String authRef) {
        mAuthRef = authRef;
    }

    public String getAuthType() {
        return mAuthType;
    }

    public void setAuthType(String authType) {
        mAuthType = authType;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String reference) {
        mReference = reference;
    }

    public Contants.ACTION_SHORT getAction() {
        return mAction;
    }

    public void setAction(Contants.ACTION_SHORT action) {
        mAction = action;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part must come first because super(in) in the Parcel constructor consumes
        // it before any of this class's reads.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mAuthType);
        dest.writeString(this.mAuthRef);
        dest.writeString(this.mReference);
        // The enum travels as its ordinal, with -1 standing for null. For example, the third
        // constant is written as 2 and read back as values()[2], so reordering the constants of
        // ACTION_SHORT would change what earlier parcels decode to.
        dest.writeInt(this.mAction == null ? -1 : this.mAction.ordinal());
    }

    public SetObjectAddressRequest() {
    }

    protected SetObjectAddressRequest(Parcel in) {
        super(in);
        this.mAuthType = in.readString();
        this.mAuthRef = in.readString();
        this.mReference = in.readString();
        int tmpMAction = in.readInt();
        this.mAction = tmpMAction == -1 ? null : Contants.ACTION_SHORT.values()[tmpMAction];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SetObjectAddressRequest> CREATOR = new Parcelable.Creator<SetObjectAddressRequest>() {
        @Override
        public SetObjectAddressRequest createFromParcel(Parcel source) {
            return new SetObjectAddressRequest(source);
        }

        @Override
        public SetObjectAddressRequest[] newArray(int size) {
            return new SetObjectAddressRequest[size];
        }
    };
}
