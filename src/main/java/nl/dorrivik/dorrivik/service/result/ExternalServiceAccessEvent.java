/*
 * Holds the reply about an object's external service access, wrapped with the base status for
 * Parcel transport. Neither constructor sets the reply; it is assigned directly through the public
 * field. It is written after the base fields and read back in the same place.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;
import eu.dorrivik.service2.response.GetObjectExternalServiceAccessResponse;

public class ExternalServiceAccessEvent extends AppRestBaseResult {

    public GetObjectExternalServiceAccessResponse response;

    public ExternalServiceAccessEvent(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public ExternalServiceAccessEvent(Throwable t) {
        // -1 is used as the status when only a throwable is available.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.response, flags);
    }

    protected ExternalServiceAccessEvent(Parcel in) {
        super(in);
        // The response type's class loader lets readParcelable locate that type's CREATOR, and the
        // read order matches writeToParcel.
        this.response = in.readParcelable(GetObjectExternalServiceAccessResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<ExternalServiceAccessEvent> CREATOR = new Parcelable.Creator<ExternalServiceAccessEvent>() {
        @Override
        public ExternalServiceAccessEvent createFromParcel(Parcel source) {
            return new ExternalServiceAccessEvent(source);
        }

        @Override
        public ExternalServiceAccessEvent[] newArray(int size) {
            return new ExternalServiceAccessEvent[size];
        }
    };
}
