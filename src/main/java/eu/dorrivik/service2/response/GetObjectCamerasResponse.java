/*
 * Holds the camera list that a call returns, filled by Gson from the JSON key "Cameras", and
 * passes it between Android components as a Parcelable. The parcel constructor reads the
 * superclass fields first and then the list, matching the order that writeToParcel writes them, so
 * the two must change together.
 */
package eu.dorrivik.service2.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.dorrivik.service2.model.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * The response of the getObjectCameras call.
 */
public class GetObjectCamerasResponse extends AppRestResult {

    public static final Parcelable.Creator<GetObjectCamerasResponse> CREATOR = new Parcelable.Creator<GetObjectCamerasResponse>() {
        @Override
        public GetObjectCamerasResponse createFromParcel(Parcel in) {
            return new GetObjectCamerasResponse(in);
        }

        @Override
        public GetObjectCamerasResponse[] newArray(int size) {
            return new GetObjectCamerasResponse[size];
        }
    };
    @SerializedName("Cameras")
    private List<Camera> mCameras;

    /**
     * mCameras stays null here, so getCameras returns null when the JSON has no "Cameras" key.
     */
    public GetObjectCamerasResponse() {
    }

    protected GetObjectCamerasResponse(Parcel in) {
        super(in);
        // readList fills a list passed to it rather than returning one, so the list must exist
        // first.
        mCameras = new ArrayList<Camera>();
        in.readList(mCameras, Camera.class.getClassLoader());
    }

    /**
     * The requested list of cameras.
     *
     * @return the cameras
     */
    public List<Camera> getCameras() {
        return mCameras;
    }

    /**
     * Sets the list of cameras.
     *
     * @param cameras the cameras
     */
    public void setCameras(List<Camera> cameras) {
        mCameras = cameras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come before writeList, because the parcel constructor reads the superclass fields
        // first.
        super.writeToParcel(dest, flags);
        dest.writeList(mCameras);
    }

}
