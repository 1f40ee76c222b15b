/*
 * Abstract base for service results that records the HTTP status code and message, an optional
 * failure Throwable, a service error, a credential type and a Base64 captcha image. It can be
 * built from a code and message, from a code and Throwable, or from a Retrofit Response. In the
 * last case it copies the status line and, when the body is an AppRestResult, the body's captcha
 * string. Gson fills the annotated fields from JSON, and the parcel methods write and read all six
 * fields in one fixed order.
 */
package eu.dorrivik.service2.response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import retrofit2.Response;

public abstract class AppRestBaseResult implements Parcelable {
    @SerializedName("Error")
    private ServiceError mError;

    /**
     * Has no SerializedName, so Gson maps code and message by their field names.
     */
    private int code;

    private String message;

    /**
     * transient keeps Gson from reading or writing the Throwable; it still travels through the
     * parcel via writeSerializable.
     */
    private transient Throwable t;

    /**
     * 200 is the HTTP success status, the value a successful Response supplies as code.
     */
    public static int RESULT_OK = 200;

    @SerializedName("CredentialType")
    private CredentialType mCredentialType;

    public AppRestBaseResult() {
    }

    public AppRestBaseResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AppRestBaseResult(int code, Throwable t) {
        this.code = code;
        this.t = t;
    }

    public <T extends AppRestResult> AppRestBaseResult(Response<T> response) {
        this.code = response.code();
        this.message = response.message();
        // instanceof is false for a null body, so an empty response leaves the captcha unset
        // instead of throwing.
        if (response.body() instanceof AppRestResult) {
            setCaptchaImage(((AppRestResult) response.body()).getCaptchImage());
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ServiceError getError() {
        return mError;
    }

    public void setError(ServiceError mError) {
        this.mError = mError;
    }

    public Throwable getT() {
        return t;
    }

    public void setT(Throwable t) {
        this.t = t;
    }

    @SerializedName("CaptchaImage")
    public String mCaptchaImage;

    public String getCaptchaImageString() {
        return mCaptchaImage;
    }

    /**
     * Decodes the stored Base64 text into a Bitmap. A null or empty string returns null without
     * decoding, and BitmapFactory also returns null when the bytes are not a supported image.
     */
    public Bitmap getCaptchaImage() {
        if (mCaptchaImage != null && mCaptchaImage.length() > 0) {
            byte[] decodedString = Base64.decode(mCaptchaImage, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        return null;
    }

    public void setCaptchaImage(String mCaptchaImage) {
        this.mCaptchaImage = mCaptchaImage;
    }

    public CredentialType getCredentialType() {
        return mCredentialType;
    }

    public void setCredentialType(CredentialType credentialType) {
        this.mCredentialType = credentialType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeSerializable(this.t);
        dest.writeParcelable(this.mError, flags);
        dest.writeParcelable(this.mCredentialType, flags);
        dest.writeString(this.mCaptchaImage);
    }

    /**
     * Reads in the exact order writeToParcel wrote: code, message, throwable, error, credential
     * type, captcha. Because the class is abstract and has no CREATOR, only subclasses reach this
     * constructor.
     */
    protected AppRestBaseResult(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        this.t = (Throwable) in.readSerializable();
        this.mError = in.readParcelable(ServiceError.class.getClassLoader());
        this.mCredentialType = in.readParcelable(CredentialType.class.getClassLoader());
        this.mCaptchaImage = in.readString();
    }
}
