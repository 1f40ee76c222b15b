package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to ChangePassword: a result code (e.g. "CaptchaWrong", "OldPasswordWrong"), its text
 * and an optional captcha image.
 */
public class ChangePasswordResponse extends AppRestResult {

    public ChangePasswordResponse() {
    }

    protected ChangePasswordResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChangePasswordResponse> CREATOR = new Parcelable.Creator<ChangePasswordResponse>() {
        @Override
        public ChangePasswordResponse createFromParcel(Parcel source) {
            return new ChangePasswordResponse(source);
        }

        @Override
        public ChangePasswordResponse[] newArray(int size) {
            return new ChangePasswordResponse[size];
        }
    };
}
