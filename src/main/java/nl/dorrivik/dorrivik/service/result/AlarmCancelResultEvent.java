/*
 * Carries the outcome of an alarm cancel request as a Parcelable, built either from a status code
 * and text or from a throwable. The base class writes and reads its own fields first, and this
 * class then appends its one result object, so both sides must keep that order.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;
import eu.dorrivik.service2.response.AppRestResult;

public class AlarmCancelResultEvent extends AppRestBaseResult {

    public AppRestResult result;

    public AlarmCancelResultEvent(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public AlarmCancelResultEvent(Throwable t) {
        // Fixes the status at -1 for failures that arrive as a throwable; result stays null.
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

    protected AlarmCancelResultEvent(Parcel in) {
        super(in);
        // Reads the result after the base fields, mirroring writeToParcel; AppRestResult's class
        // loader lets the nested Parcelable be recreated.
        this.result = in.readParcelable(AppRestResult.class.getClassLoader());
    }

    public static final Parcelable.Creator<AlarmCancelResultEvent> CREATOR = new Parcelable.Creator<AlarmCancelResultEvent>() {
        @Override
        public AlarmCancelResultEvent createFromParcel(Parcel source) {
            return new AlarmCancelResultEvent(source);
        }

        @Override
        public AlarmCancelResultEvent[] newArray(int size) {
            return new AlarmCancelResultEvent[size];
        }
    };
}
