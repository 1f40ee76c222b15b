/*
 * Carries the outcome of setting an object's external service: a base status and an optional
 * generic result, as a Parcelable. Neither constructor sets the result, so it is null until
 * assigned, and parcelling keeps it null.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;
import eu.dorrivik.service2.response.AppRestResult;

public class SetObjectExternalServiceEvent extends AppRestBaseResult {

    public AppRestResult result;

    public SetObjectExternalServiceEvent(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public SetObjectExternalServiceEvent(Throwable t) {
        // -1 is the status for throwable-based failures.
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

    protected SetObjectExternalServiceEvent(Parcel in) {
        super(in);
        // Reads the result after the base fields, in the order writeToParcel used.
        this.result = in.readParcelable(AppRestResult.class.getClassLoader());
    }

    /**
     * Android rebuilds instances through this CREATOR, which calls the protected Parcel
     * constructor; newArray only sizes a typed array.
     */
    public static final Parcelable.Creator<SetObjectExternalServiceEvent> CREATOR = new Parcelable.Creator<SetObjectExternalServiceEvent>() {
        @Override
        public SetObjectExternalServiceEvent createFromParcel(Parcel source) {
            return new SetObjectExternalServiceEvent(source);
        }

        @Override
        public SetObjectExternalServiceEvent[] newArray(int size) {
            return new SetObjectExternalServiceEvent[size];
        }
    };
}
