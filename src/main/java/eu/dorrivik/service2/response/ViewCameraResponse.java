package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The response of the viewCamera call.
 */
public class ViewCameraResponse implements Parcelable {

    public static final Creator<ViewCameraResponse> CREATOR = new Creator<ViewCameraResponse>() {
        @Override
        public ViewCameraResponse createFromParcel(Parcel in) {
            return new ViewCameraResponse(in);
        }

        @Override
        public ViewCameraResponse[] newArray(int size) {
            return new ViewCameraResponse[size];
        }
    };
    /**
     * Defaults to false when the JSON has no "Success" key.
     */
    @SerializedName("Success")
    private boolean mSuccess;
    @SerializedName("ErrorMessage")
    private String mErrorMessage;
    @SerializedName("CameraUrl")
    private String mCameraUrl;

    /**
     * Instantiates a new View camera response.
     */
    public ViewCameraResponse() {
    }

    /**
     * Instantiates a new View camera response.
     *
     * @param in the in
     */
    protected ViewCameraResponse(Parcel in) {
        // The flag travels as a single byte, 1 for true and 0 for false. Any non-zero byte reads
        // as true.
        mSuccess = in.readByte() != 0;
        // The error message and then the camera URL follow the flag, in the order writeToParcel
        // writes them.
        mErrorMessage = in.readString();
        mCameraUrl = in.readString();
    }

    /**
     * Gets camera url.
     *
     * @return the camera url
     */
    public String getCameraUrl() {
        return mCameraUrl;
    }

    /**
     * Sets the camera url.
     *
     * @param mCameraUrl the camera url
     */
    public void setCameraUrl(String mCameraUrl) {
        this.mCameraUrl = mCameraUrl;
    }

    /**
     * If the camera request was unsuccessful this string give some information what went wrong.
     *
     * @return the error message
     */
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * Sets the error message string.
     *
     * @param mErrorMessage the error message
     */
    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }

    /**
     * Checks for success.
     *
     * @return if the request was successful
     */
    public boolean isSuccess() {
        return mSuccess;
    }

    /**
     * Sets success of the response.
     *
     * @param mSuccess the success
     */
    public void setSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte written here must stay first so the reader's readByte lines up with it.
        dest.writeByte((byte) (mSuccess ? 1 : 0));
        dest.writeString(mErrorMessage);
        dest.writeString(mCameraUrl);
    }
}
