/*
 * Holds the reply to an alarm dispatch call: a base status plus an optional result object that
 * travels inside a Parcel. Writing and reading follow the same order, base fields then result, and
 * the Parcel constructor relies on that.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;
import eu.dorrivik.service2.response.AppRestResult;

public class AlarmDispatchResultEvent extends AppRestBaseResult {

    public AppRestResult result;

    public AlarmDispatchResultEvent(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public AlarmDispatchResultEvent(Throwable t) {
        // A throwable-based failure gets status -1, and result stays null until a caller sets it.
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

    protected AlarmDispatchResultEvent(Parcel in) {
        super(in);
        // Passing AppRestResult's class loader lets readParcelable find the nested type's creator;
        // a result written as null reads back as null.
        this.result = in.readParcelable(AppRestResult.class.getClassLoader());
    }

    public static final Parcelable.Creator<AlarmDispatchResultEvent> CREATOR = new Parcelable.Creator<AlarmDispatchResultEvent>() {
        @Override
        public AlarmDispatchResultEvent createFromParcel(Parcel source) {
            return new AlarmDispatchResultEvent(source);
        }

        @Override
        public AlarmDispatchResultEvent[] newArray(int size) {
            return new AlarmDispatchResultEvent[size];
        }
    };
}
