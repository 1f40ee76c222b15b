/*
 * Carries alarm object details alongside the base status so they can cross a Parcel boundary. The
 * details object is appended after the base fields and restored in the same position with its own
 * class loader.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.model.AlarmObjectDetails;
import eu.dorrivik.service2.response.AppRestBaseResult;

public class DetailsResult extends AppRestBaseResult {

    public AlarmObjectDetails details;

    public DetailsResult(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public DetailsResult(Throwable t) {
        // Failure built from a throwable: the status is -1 and details remain null.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.details, flags);
    }

    protected DetailsResult(Parcel in) {
        super(in);
        // Reads details in the slot writeToParcel filled; a null written value comes back as null.
        this.details = in.readParcelable(AlarmObjectDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<DetailsResult> CREATOR = new Parcelable.Creator<DetailsResult>() {
        @Override
        public DetailsResult createFromParcel(Parcel source) {
            return new DetailsResult(source);
        }

        @Override
        public DetailsResult[] newArray(int size) {
            return new DetailsResult[size];
        }
    };
}
