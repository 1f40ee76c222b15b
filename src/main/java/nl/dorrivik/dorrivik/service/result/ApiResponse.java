/*
 * A generic response holder that parcels only the base-class state, while the extra value field
 * lives in memory only. Unlike the other result types here, it also offers a no-argument
 * constructor.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;

public class ApiResponse extends AppRestBaseResult {

    // Not written to or read from the parcel
    public String value;

    public ApiResponse() {
        super();
    }

    public ApiResponse(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public ApiResponse(Throwable t) {
        // Failure form: the status is -1 and the throwable goes to the base class.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only base state is written, so after a round trip through a Parcel the value field is
        // null.
        super.writeToParcel(dest, flags);
    }

    protected ApiResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ApiResponse> CREATOR = new Parcelable.Creator<ApiResponse>() {
        @Override
        public ApiResponse createFromParcel(Parcel source) {
            return new ApiResponse(source);
        }

        @Override
        public ApiResponse[] newArray(int size) {
            return new ApiResponse[size];
        }
    };
}
