/*
 * The result of a log request, carrying only base status data; parcelling adds nothing of its own.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;

public class LogRequestResult extends AppRestBaseResult {

    public LogRequestResult(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public LogRequestResult(Throwable t) {
        // The throwable constructor passes -1 as the status.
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

    protected LogRequestResult(Parcel in) {
        // Only delegates, which matches writeToParcel appending nothing.
        super(in);
    }

    public static final Parcelable.Creator<LogRequestResult> CREATOR = new Parcelable.Creator<LogRequestResult>() {
        @Override
        public LogRequestResult createFromParcel(Parcel source) {
            return new LogRequestResult(source);
        }

        @Override
        public LogRequestResult[] newArray(int size) {
            return new LogRequestResult[size];
        }
    };
}
