/*
 * Wraps the external services response with the base status fields as a Parcelable. Writing
 * appends the response after the base data, and the Parcel constructor reads the base data first
 * and then the response. Any new field must be added at the same point on both sides.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;
import eu.dorrivik.service2.response.GetExternalServicesResponse;

public class GetExternalServicesEvent extends AppRestBaseResult {

    public GetExternalServicesResponse response;

    public GetExternalServicesEvent(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public GetExternalServicesEvent(Throwable t) {
        // Status -1 for results built from a throwable.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null response is written as null and reads back as null.
        dest.writeParcelable(this.response, flags);
    }

    protected GetExternalServicesEvent(Parcel in) {
        super(in);
        this.response = in.readParcelable(GetExternalServicesResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetExternalServicesEvent> CREATOR = new Parcelable.Creator<GetExternalServicesEvent>() {
        @Override
        public GetExternalServicesEvent createFromParcel(Parcel source) {
            return new GetExternalServicesEvent(source);
        }

        @Override
        public GetExternalServicesEvent[] newArray(int size) {
            return new GetExternalServicesEvent[size];
        }
    };
}
