/*
 * The outcome of refreshing external services: a base status plus a generic result object, moved
 * through a Parcel. Both sides handle the base fields first and the result second. The result is
 * null unless a caller assigns it.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;
import eu.dorrivik.service2.response.AppRestResult;

public class RefreshExternalServicesResult extends AppRestBaseResult {

    public AppRestResult result;

    public RefreshExternalServicesResult(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public RefreshExternalServicesResult(Throwable t) {
        // -1 is passed as the status whenever the result is built from a throwable.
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

    protected RefreshExternalServicesResult(Parcel in) {
        super(in);
        // The AppRestResult class loader lets readParcelable resolve the nested type; a result
        // written as null reads back as null.
        this.result = in.readParcelable(AppRestResult.class.getClassLoader());
    }

    public static final Parcelable.Creator<RefreshExternalServicesResult> CREATOR = new Parcelable.Creator<RefreshExternalServicesResult>() {
        @Override
        public RefreshExternalServicesResult createFromParcel(
                Parcel source) {
            return new RefreshExternalServicesResult(source);
        }

        @Override
        public RefreshExternalServicesResult[] newArray(int size) {
            return new RefreshExternalServicesResult[size];
        }
    };
}
