/*
 * Extends Phone with an auth type, an auth reference and a reference, so Gson emits the phone
 * fields together with these three keys. Its Parcelable methods move the three strings declared
 * here, writing and reading them in the same order: AuthType, AuthRef, Reference.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.Phone;

public class SetObjectContactPhoneRequest extends Phone implements Parcelable {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this order. Adding a field therefore means appending its
        // write here and the matching read there, at the same position.
        dest.writeString(this.mAuthType);
        dest.writeString(this.mAuthRef);
        dest.writeString(this.mReference);
    }

    public SetObjectContactPhoneRequest() {
    }

    protected SetObjectContactPhoneRequest(Parcel in) {
        this.mAuthType = in.readString();
        this.mAuthRef = in.readString();
        this.mReference = in.readString();
    }

    /**
     * Returns 0 because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SetObjectContactPhoneRequest> CREATOR = new Parcelable.Creator<SetObjectContactPhoneRequest>() {
        @Override
        public SetObjectContactPhoneRequest createFromParcel(Parcel source) {
            return new SetObjectContactPhoneRequest(source);
        }

        @Override
        public SetObjectContactPhoneRequest[] newArray(int size) {
            return new SetObjectContactPhoneRequest[size];
        }
    };
}
