/*
 * Carries login credentials, a captcha answer and an Info object under the JSON keys Email,
 * Password, Captcha and Info. The public constructor needs an Android Context to build the Info.
 * The Parcel constructor restores Info from the stream instead. In the Parcel the three strings
 * come first and Info is stored last as a nested Parcelable.
 */
package eu.dorrivik.service2.request;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.Info;

public class LoginRequest implements Parcelable {

    @SerializedName("Info")
    private Info mInfo;

    @SerializedName("Email")
    private String mEmail;
    @SerializedName("Password")
    private String mPassword;
    @SerializedName("Captcha")
    private String mCaptcha;

    /**
     * Info is created here from the context. Callers can replace it later with setInfo.
     */
    public LoginRequest(Context context) {
        mInfo = new Info(context);
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setCaptcha(String captcha) {
        this.mCaptcha = captcha;
    }

    public String getCaptch() {
        return mCaptcha;
    }

    public void setInfo(Info info) {
        this.mInfo = info;
    }

    public Info getInfo() {
        return mInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mEmail);
        dest.writeString(this.mPassword);
        dest.writeString(this.mCaptcha);
        dest.writeParcelable(this.mInfo, flags);
    }

    protected LoginRequest(Parcel in) {
        this.mEmail = in.readString();
        this.mPassword = in.readString();
        this.mCaptcha = in.readString();
        // Info's own class loader is passed so that the nested Parcelable class can be found when
        // it is read back. This read must stay after the three strings to match writeToParcel.
        this.mInfo = in.readParcelable(Info.class.getClassLoader());
    }

    public static final Parcelable.Creator<LoginRequest> CREATOR = new Parcelable.Creator<LoginRequest>() {
        public LoginRequest createFromParcel(Parcel source) {
            return new LoginRequest(source);
        }

        public LoginRequest[] newArray(int size) {
            return new LoginRequest[size];
        }
    };
}
