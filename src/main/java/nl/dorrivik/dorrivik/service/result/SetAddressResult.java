/*
 * Reports the result of setting an address: a base status plus an optional generic result, written
 * into and read from a Parcel in that order. The result is null until it is assigned through the
 * public field.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;
import eu.dorrivik.service2.response.AppRestResult;

public class SetAddressResult extends AppRestBaseResult {

    public AppRestResult result;

    public SetAddressResult(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public SetAddressResult(Throwable t) {
        // The status is -1 for failures supplied as a throwable.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, so the Parcel constructor must also read it last, after the base fields.
        dest.writeParcelable(this.result, flags);
    }

    protected SetAddressResult(Parcel in) {
        super(in);
        this.result = in.readParcelable(AppRestResult.class.getClassLoader());
    }

    public static final Parcelable.Creator<SetAddressResult> CREATOR = new Parcelable.Creator<SetAddressResult>() {
        @Override
        public SetAddressResult createFromParcel(Parcel source) {
            return new SetAddressResult(source);
        }

        @Override
        public SetAddressResult[] newArray(int size) {
            return new SetAddressResult[size];
        }
    };
}
