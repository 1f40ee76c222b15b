/*
 * Holds the email, password and captcha answer for creating an account, serialized by Gson under
 * Email, Password and Captcha. The same three strings go into a Parcel in the order email,
 * password, captcha.
 */
package eu.dorrivik.service2.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest implements Parcelable {

    @SerializedName("Email")
    private String mEmail;
    @SerializedName("Password")
    private String mPassword;
    @SerializedName("Captcha")
    private String mCaptcha;

    public String getCaptcha() {
        return mCaptcha;
    }

    public void setCaptcha(String captcha) {
        this.mCaptcha = captcha;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the strings back by position. A field left null is still
        // written and read as null in its slot, which keeps the later fields aligned.
        dest.writeString(this.mEmail);
        dest.writeString(this.mPassword);
        dest.writeString(this.mCaptcha);
    }

    public RegisterRequest() {
    }

    protected RegisterRequest(Parcel in) {
        this.mEmail = in.readString();
        this.mPassword = in.readString();
        this.mCaptcha = in.readString();
    }

    /**
     * CREATOR is the static field the Android framework looks up to rebuild instances from a
     * Parcel. newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<RegisterRequest> CREATOR = new Parcelable.Creator<RegisterRequest>() {
        public RegisterRequest createFromParcel(Parcel source) {
            return new RegisterRequest(source);
        }

        public RegisterRequest[] newArray(int size) {
            return new RegisterRequest[size];
        }
    };
}
