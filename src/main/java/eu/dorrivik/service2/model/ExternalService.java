/*
 * Describes an external service: its auth method, description, name, type and auth URL, which Gson
 * maps from the ES-prefixed JSON keys. It also keeps an id and an id name, neither of which has a
 * SerializedName. As a Parcelable it writes the five ES strings in a fixed order, and the Parcel
 * constructor reads them back in that order. mId and mIdName are not in the parcel, so an instance
 * rebuilt through CREATOR has them set to null.
 */
package eu.dorrivik.service2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExternalService implements Parcelable {

    @SerializedName("ESAuthMethod")
    public String mAuthMethod;
    @SerializedName("ESDesc")
    public String mDesc;
    @SerializedName("ESName")
    public String mName;
    @SerializedName("ESType")
    public String mType;
    @SerializedName("ESAuthUrl")
    public String mAuthUrl;

    /**
     * These have no SerializedName, so Gson maps them by their field names whenever it meets
     * matching keys.
     */
    private String mId;
    private String mIdName;

    public String getId() {
        return mId;
    }

    public void setId(final String pId) {
        mId = pId;
    }

    public String getIdName() {
        return mIdName;
    }

    public void setIdName(final String pIdName) {
        mIdName = pIdName;
    }

    public String getAuthMethod() {
        return mAuthMethod;
    }

    public void setAuthMethod(final String pAuthMethod) {
        mAuthMethod = pAuthMethod;
    }

    public String getAuthUrl() {
        return mAuthUrl;
    }

    public void setAuthUrl(final String pAuthUrl) {
        mAuthUrl = pAuthUrl;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(final String pDesc) {
        mDesc = pDesc;
    }

    public String getName() {
        return mName;
    }

    public void setName(final String pName) {
        mName = pName;
    }

    public String getType() {
        return mType;
    }

    public void setType(final String pType) {
        mType = pType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel pParcel, int flags) {
        pParcel.writeString(this.mAuthMethod);
        pParcel.writeString(this.mDesc);
        pParcel.writeString(this.mName);
        pParcel.writeString(this.mType);
        pParcel.writeString(this.mAuthUrl);
    }

    public ExternalService() {
    }

    /**
     * Reads the five ES strings in write order; mId and mIdName keep their default null.
     */
    protected ExternalService(final Parcel pParcel) {
        this.mAuthMethod = pParcel.readString();
        this.mDesc = pParcel.readString();
        this.mName = pParcel.readString();
        this.mType = pParcel.readString();
        this.mAuthUrl = pParcel.readString();
    }

    public static final Parcelable.Creator<ExternalService> CREATOR = new Parcelable.Creator<ExternalService>() {
        @Override
        public ExternalService createFromParcel(final Parcel pSource) {
            return new ExternalService(pSource);
        }

        @Override
        public ExternalService[] newArray(final int pSize) {
            return new ExternalService[pSize];
        }
    };
}
