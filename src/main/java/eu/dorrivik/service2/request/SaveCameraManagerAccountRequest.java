/*
 * Holds the five strings of a save-camera-manager-account request: an auth type, a reference, an
 * auth reference, and an external user name and password. Gson maps each field to the JSON key in
 * its annotation, while writeToParcel and the protected Parcel constructor copy the same strings
 * for Android. Both Parcel methods walk the fields in declaration order, and CREATOR routes
 * unparceling through that constructor.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SaveCameraManagerAccountRequest implements Parcelable {

    @SerializedName("AuthType")
    private String mAuthType;
    @SerializedName("Reference")
    private String mReference;
    @SerializedName("AuthRef")
    private String mAuthRef;
    @SerializedName("ExternalUser")
    private String mExternalUser;
    /**
     * Stored and parceled as a plain string like the other four fields; no method here transforms
     * it.
     */
    @SerializedName("ExternalPassword")
    private String mExternalPassword;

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

    public String getExternalPassword() {
        return mExternalPassword;
    }

    public void setExternalPassword(String externalPassword) {
        mExternalPassword = externalPassword;
    }

    public String getExternalUser() {
        return mExternalUser;
    }

    public void setExternalUser(String externalUser) {
        mExternalUser = externalUser;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String reference) {
        mReference = reference;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is AuthType, Reference, AuthRef, ExternalUser, ExternalPassword. The
        // constructor below must read exactly this sequence, because a Parcel holds no field names
        // and a mismatch would silently swap values.
        dest.writeString(this.mAuthType);
        dest.writeString(this.mReference);
        dest.writeString(this.mAuthRef);
        dest.writeString(this.mExternalUser);
        dest.writeString(this.mExternalPassword);
    }

    public SaveCameraManagerAccountRequest() {
    }

    protected SaveCameraManagerAccountRequest(Parcel in) {
        this.mAuthType = in.readString();
        this.mReference = in.readString();
        this.mAuthRef = in.readString();
        this.mExternalUser = in.readString();
        this.mExternalPassword = in.readString();
    }

    public static final Parcelable.Creator<SaveCameraManagerAccountRequest> CREATOR = new Parcelable.Creator<SaveCameraManagerAccountRequest>() {
        @Override
        public SaveCameraManagerAccountRequest createFromParcel(Parcel source) {
            return new SaveCameraManagerAccountRequest(source);
        }

        @Override
        public SaveCameraManagerAccountRequest[] newArray(int size) {
            return new SaveCameraManagerAccountRequest[size];
        }
    };
}
