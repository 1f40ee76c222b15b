/*
 * Carries the settings for linking an object to an external service: an auth type, a reference,
 * the service type, and its user name and password. Gson writes them under "AuthType",
 * "Reference", "ESType", "ESUser" and "ESPassword", while the Parcelable methods copy the same
 * five strings for Android.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SetObjectExternalServiceRequest implements Parcelable {
    @SerializedName("AuthType")
    private String mAuthType;
    @SerializedName("Reference")
    private String mReference;
    @SerializedName("ESType")
    private String mType;
    @SerializedName("ESUser")
    private String mUser;
    @SerializedName("ESPassword")
    private String mPassword;

    public String getAuthType() {
        return mAuthType;
    }

    public void setAuthType(String authType) {
        mAuthType = authType;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String reference) {
        mReference = reference;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getUser() {
        return mUser;
    }

    public void setUser(String user) {
        mUser = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is AuthType, Reference, ESType, ESUser, ESPassword, the same as the
        // declarations. The Parcel constructor must consume the strings in exactly this sequence,
        // because a Parcel keeps no names.
        dest.writeString(this.mAuthType);
        dest.writeString(this.mReference);
        dest.writeString(this.mType);
        dest.writeString(this.mUser);
        dest.writeString(this.mPassword);
    }

    public SetObjectExternalServiceRequest() {
    }

    protected SetObjectExternalServiceRequest(Parcel in) {
        this.mAuthType = in.readString();
        this.mReference = in.readString();
        this.mType = in.readString();
        this.mUser = in.readString();
        this.mPassword = in.readString();
    }

    public static final Parcelable.Creator<SetObjectExternalServiceRequest> CREATOR = new Parcelable.Creator<SetObjectExternalServiceRequest>() {
        // Android calls this when unparceling. It delegates to the protected constructor, which
        // holds the read order that must match writeToParcel.
        @Override
        public SetObjectExternalServiceRequest createFromParcel(Parcel source) {
            return new SetObjectExternalServiceRequest(source);
        }

        @Override
        public SetObjectExternalServiceRequest[] newArray(int size) {
            return new SetObjectExternalServiceRequest[size];
        }
    };
}
