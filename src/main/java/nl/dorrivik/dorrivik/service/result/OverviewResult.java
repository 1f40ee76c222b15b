/*
 * Carries an alarm object overview with the base status, parcelled as the base data followed by
 * the overview object. The overview is null after either constructor until it is assigned.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.model.AlarmObjectOverview;
import eu.dorrivik.service2.response.AppRestBaseResult;

public class OverviewResult extends AppRestBaseResult {

    public AlarmObjectOverview overview;

    public OverviewResult(Throwable t) {
        // Status -1 when built from a throwable.
        super(-1,t);
    }

    public OverviewResult(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.overview, flags);
    }

    protected OverviewResult(Parcel in) {
        super(in);
        // Reads the overview from the slot writeToParcel filled, using its class loader to find
        // the type.
        this.overview = in.readParcelable(AlarmObjectOverview.class.getClassLoader());
    }

    public static final Parcelable.Creator<OverviewResult> CREATOR = new Parcelable.Creator<OverviewResult>() {
        @Override
        public OverviewResult createFromParcel(Parcel source) {
            return new OverviewResult(source);
        }

        @Override
        public OverviewResult[] newArray(int size) {
            return new OverviewResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
