/*
 * Package-private parent for requests that carry authentication values: Gson serializes AuthType,
 * AuthRef and Reference along with each subclass's own fields. Subclasses write these three
 * strings first by calling super.writeToParcel, and read them first through super(in). Their own
 * fields therefore always follow in the Parcel.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Common request values.
 */
class BaseRequest implements Parcelable {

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
        this.mAuthRef = authRef;
    }

    public String getAuthType() {
        return mAuthType;
    }

    public void setAuthType(String authType) {
        this.mAuthType = authType;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String reference) {
        this.mReference = reference;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAuthType);
        dest.writeString(this.mAuthRef);
        dest.writeString(this.mReference);
    }

    public BaseRequest() {
    }

    /**
     * Reads in the write order: type, ref, reference. Subclasses depend on the read position being
     * past these three strings when super returns.
     */
    protected BaseRequest(Parcel in) {
        this.mAuthType = in.readString();
        this.mAuthRef = in.readString();
        this.mReference = in.readString();
    }
}
