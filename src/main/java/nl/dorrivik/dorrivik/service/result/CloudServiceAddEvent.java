/*
 * Reports the result of adding a cloud service: a base status plus an optional generic result,
 * carried through a Parcel. Neither constructor fills result, so it stays null unless assigned,
 * and a null value survives parcelling as null.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;
import eu.dorrivik.service2.response.AppRestResult;

public class CloudServiceAddEvent extends AppRestBaseResult {

    public AppRestResult result;

    public CloudServiceAddEvent(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }
    public CloudServiceAddEvent(Throwable t) {
        // Results created from a throwable get -1 as their status instead of a code passed by the
        // caller.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, flags);
    }

    protected CloudServiceAddEvent(Parcel in) {
        super(in);
        // Must read in the same order writeToParcel wrote: base first, then result.
        this.result = in.readParcelable(AppRestResult.class.getClassLoader());
    }

    public static final Parcelable.Creator<CloudServiceAddEvent> CREATOR = new Parcelable.Creator<CloudServiceAddEvent>() {
        @Override
        public CloudServiceAddEvent createFromParcel(Parcel source) {
            return new CloudServiceAddEvent(source);
        }

        @Override
        public CloudServiceAddEvent[] newArray(int size) {
            return new CloudServiceAddEvent[size];
        }
    };


}
