package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The type Service error.
 */
public class ServiceError implements Parcelable {

    public static final Creator<ServiceError> CREATOR = new Creator<ServiceError>() {
        @Override
        public ServiceError createFromParcel(Parcel in) {
            return new ServiceError(in);
        }

        @Override
        public ServiceError[] newArray(int size) {
            return new ServiceError[size];
        }
    };
    /**
     * The JSON "ErrorCode" value is kept as a String in mErrorString. Both fields stay null when
     * their keys are absent.
     */
    @SerializedName("ErrorCode")
    private String mErrorString;
    @SerializedName("ErrorText")
    private String mErrorText;

    /**
     * Instantiates a new Service error.
     */
    public ServiceError() {
    }

    /**
     * Instantiates a new Service error.
     *
     * @param in the in
     */
    protected ServiceError(Parcel in) {
        // The code is read first and the text second, the same order as writeToParcel. Swapping
        // one side would exchange the two strings without any error.
        mErrorString = in.readString();
        mErrorText = in.readString();
    }

    /**
     * Gets error code.
     *
     * @return the error code
     */
    public String getErrorString() {
        return mErrorString;
    }

    /**
     * Sets error code.
     *
     * @param errorString the error string
     */
    public void setErrorString(String errorString) {
        mErrorString = errorString;
    }

    /**
     * Gets error text.
     *
     * @return the error text
     */
    public String getErrorText() {
        return mErrorText;
    }

    /**
     * Sets error text.
     *
     * @param errorText the error text
     */
    public void setErrorText(String errorText) {
        mErrorText = errorText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mErrorString);
        dest.writeString(mErrorText);
    }
}
