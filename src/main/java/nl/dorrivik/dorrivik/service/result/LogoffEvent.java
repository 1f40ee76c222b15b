/*
 * Reports the outcome of logging off using only the base status fields, parcelled without any
 * extra data.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;

public class LogoffEvent extends AppRestBaseResult {

    public LogoffEvent(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public LogoffEvent(Throwable t) {
        // -1 goes to the base as the status, alongside the throwable.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected LogoffEvent(Parcel in) {
        super(in);
    }

    /**
     * Android recreates instances through this CREATOR and the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LogoffEvent> CREATOR = new Parcelable.Creator<LogoffEvent>() {
        @Override
        public LogoffEvent createFromParcel(Parcel source) {
            return new LogoffEvent(source);
        }

        @Override
        public LogoffEvent[] newArray(int size) {
            return new LogoffEvent[size];
        }
    };
}
