/*
 * Bundles a captcha, a type string and a list of Credential objects into one request body for Gson
 * and one Parcelable for Android. The credential list is parceled as a typed list through
 * Credential.CREATOR, so Credential must itself be Parcelable with that creator.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.response.Credential;

import java.util.ArrayList;
import java.util.List;

public class SetCredentialsRequest implements Parcelable {

    @SerializedName("Captcha")
    private String mCaptcha;
    @SerializedName("Credentials")
    private List<Credential> mCredentials = new ArrayList<>();
    @SerializedName("Type")
    private String mType;

    public SetCredentialsRequest() {
    }

    public String getCaptcha() {
        return mCaptcha;
    }

    public void setCaptcha(String captcha) {
        mCaptcha = captcha;
    }

    public List<Credential> getCredentials() {
        return mCredentials;
    }

    public void setCredentials(List<Credential> credentials) {
        mCredentials = credentials;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCaptcha);
        dest.writeString(this.mType);
        // The list goes last, after both strings, matching the order of the constructor's reads.
        dest.writeTypedList(this.mCredentials);
    }

    protected SetCredentialsRequest(Parcel in) {
        this.mCaptcha = in.readString();
        this.mType = in.readString();
        this.mCredentials = in.createTypedArrayList(Credential.CREATOR);
    }

    public static final Parcelable.Creator<SetCredentialsRequest> CREATOR = new Parcelable.Creator<SetCredentialsRequest>() {
        @Override
        public SetCredentialsRequest createFromParcel(Parcel source) {
            return new SetCredentialsRequest(source);
        }

        @Override
        public SetCredentialsRequest[] newArray(int size) {
            return new SetCredentialsRequest[size];
        }
    };
}
