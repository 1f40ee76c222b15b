/*
 * Result that extends AppRestResult with one CameraUrl object read by Gson from "CameraUrl". Its
 * parcel holds the base result first and the CameraUrl after it, and the Parcel constructor reads
 * them back in that same order.
 */
package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.CameraUrl;

public class GetObjectCameraUrlResponse extends AppRestResult {

    @SerializedName("CameraUrl")
    private CameraUrl mCameraUrl;

    public CameraUrl getCameraUrl() {
        return mCameraUrl;
    }

    public void setCameraUrl(CameraUrl mCameraUrl) {
        this.mCameraUrl = mCameraUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name before the object's data, and a null CameraUrl is
        // written as a marker that readParcelable turns back into null. The reader passes
        // CameraUrl's class loader so the named class can be found.
        dest.writeParcelable(this.mCameraUrl, flags);
    }

    public GetObjectCameraUrlResponse() {
    }

    protected GetObjectCameraUrlResponse(Parcel in) {
        super(in);
        this.mCameraUrl = in.readParcelable(CameraUrl.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetObjectCameraUrlResponse> CREATOR = new Parcelable.Creator<GetObjectCameraUrlResponse>() {
        @Override
        public GetObjectCameraUrlResponse createFromParcel(Parcel source) {
            return new GetObjectCameraUrlResponse(source);
        }

        @Override
        public GetObjectCameraUrlResponse[] newArray(int size) {
            return new GetObjectCameraUrlResponse[size];
        }
    };
}
