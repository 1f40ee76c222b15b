/*
 * Common result of service calls carrying a result code, a result text and an optional Base64
 * captcha image, filled by Gson from "ResultCode", "ResultText" and "CaptchaImage". Subclasses
 * such as GetMarketingPushResponse call its writeToParcel and Parcel constructor before handling
 * their own fields. AppRestBaseResult copies the raw captcha string from it through
 * getCaptchImage.
 */
package eu.dorrivik.service2.response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class AppRestResult implements Parcelable {

    /**
     * Success value expected in ResultCode as text, unlike the numeric HTTP code kept by
     * AppRestBaseResult.
     */
    public static final String RESULT_OK = "Ok";

    @SerializedName("ResultCode")
    private String mResultCode;

    @SerializedName("CaptchaImage")
    private String mCaptchaImage;

    @SerializedName("ResultText")
    private String mResultText;

    public AppRestResult() {
    }

    public AppRestResult(String resultCode, String resultText) {
        mResultCode = resultCode;
        mResultText = resultText;
    }

    /**
     * Returns the undecoded Base64 string, while getCaptchaImage turns the same value into a
     * Bitmap or null.
     */
    public String getCaptchImage() {
        return mCaptchaImage;
    }

    public Bitmap getCaptchaImage() {
        if (mCaptchaImage != null && mCaptchaImage.length() > 0) {
            byte[] decodedString = Base64.decode(mCaptchaImage, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        return null;
    }


    public String getResultCode() {
        return mResultCode;
    }

    public void setResultCode(String mResultCode) {
        this.mResultCode = mResultCode;
    }

    public String getResultText() {
        return mResultText;
    }

    public void setResultText(String text) {
        this.mResultText = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is code, text, captcha, which differs from the field declaration order;
        // the Parcel constructor must read in this order.
        dest.writeString(this.mResultCode);
        dest.writeString(this.mResultText);
        dest.writeString(this.mCaptchaImage);
    }

    protected AppRestResult(Parcel in) {
        this.mResultCode = in.readString();
        this.mResultText = in.readString();
        this.mCaptchaImage = in.readString();
    }
}
