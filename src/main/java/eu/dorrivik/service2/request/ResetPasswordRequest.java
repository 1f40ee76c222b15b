/*
 * Carries the email and captcha for a password reset. Gson serializes them under the keys "Email"
 * and "Captcha", and Android passes the object between components as a Parcelable. writeToParcel
 * and the Parcel constructor must move the two strings in the same order, and CREATOR is what
 * Android uses to rebuild the object.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest implements Parcelable {

    @SerializedName("Captcha")
    private String mCaptcha;
    @SerializedName("Email")
    private String mEmail;

    public String getCaptcha() {
        return mCaptcha;
    }

    public void setCaptcha(String captcha) {
        mCaptcha = captcha;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Email goes first and captcha second, unlike the field order. The Parcel constructor
        // reads in this same order, so swapping either side would put each value into the other
        // field.
        dest.writeString(this.mEmail);
        dest.writeString(this.mCaptcha);
    }

    public ResetPasswordRequest() {
    }

    protected ResetPasswordRequest(Parcel in) {
        this.mEmail = in.readString();
        this.mCaptcha = in.readString();
    }

    public static final Parcelable.Creator<ResetPasswordRequest> CREATOR = new Parcelable.Creator<ResetPasswordRequest>() {
        @Override
        public ResetPasswordRequest createFromParcel(Parcel source) {
            return new ResetPasswordRequest(source);
        }

        @Override
        public ResetPasswordRequest[] newArray(int size) {
            return new ResetPasswordRequest[size];
        }
    };
}
