/*
 * Wraps a camera view response together with the base status fields so it can be passed through a
 * Parcel. The response is written after the base data and read back in that same position, using
 * its own type's class loader.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;
import eu.dorrivik.service2.response.ViewCameraResponse;

public class CameraResponseEvent extends AppRestBaseResult {

    public ViewCameraResponse response;

    public CameraResponseEvent(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public CameraResponseEvent(Throwable t) {
        // Status -1 with the throwable; response remains null.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.response, flags);
    }

    protected CameraResponseEvent(Parcel in) {
        super(in);
        // The order must mirror writeToParcel: base fields first, then the response.
        this.response = in.readParcelable(ViewCameraResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<CameraResponseEvent>
            CREATOR = new Parcelable.Creator<CameraResponseEvent>() {
        @Override
        public CameraResponseEvent createFromParcel(Parcel source) {
            return new CameraResponseEvent(source);
        }

        @Override
        public CameraResponseEvent[] newArray(int size) {
            return new CameraResponseEvent[size];
        }
    };
}
