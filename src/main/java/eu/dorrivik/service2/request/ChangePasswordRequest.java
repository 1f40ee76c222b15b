/*
 * Holds the old password, the new password and a captcha answer for a password change, serialized
 * by Gson as OldPassword, NewPassword and Captcha. It does not extend BaseRequest. Its Parcel
 * layout is three strings in that same order.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest implements Parcelable {

    @SerializedName("OldPassword")
    private String mOldPassword;
    @SerializedName("NewPassword")
    private String mNewPassword;
    @SerializedName("Captcha")
    private String mCaptcha;

    public void setOldPassword(String oldPassword) {
        this.mOldPassword = oldPassword;
    }

    public String getOldPassword() {
        return mOldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.mNewPassword = newPassword;
    }

    public String getNewPassword() {
        return mNewPassword;
    }

    public void setCaptcha(String captcha) {
        this.mCaptcha = captcha;
    }

    public String getCaptcha() {
        return mCaptcha;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below relies on the write order old, new, captcha. All three
        // values are strings, so a mismatch would not fail; it would swap values, for example
        // putting the new password where the old one is expected.
        dest.writeString(this.mOldPassword);
        dest.writeString(this.mNewPassword);
        dest.writeString(this.mCaptcha);
    }

    public ChangePasswordRequest() {
    }

    protected ChangePasswordRequest(Parcel in) {
        this.mOldPassword = in.readString();
        this.mNewPassword = in.readString();
        this.mCaptcha = in.readString();
    }

    public static final Parcelable.Creator<ChangePasswordRequest> CREATOR = new Parcelable.Creator<ChangePasswordRequest>() {
        public ChangePasswordRequest createFromParcel(Parcel source) {
            return new ChangePasswordRequest(source);
        }

        public ChangePasswordRequest[] newArray(int size) {
            return new ChangePasswordRequest[size];
        }
    };
}
