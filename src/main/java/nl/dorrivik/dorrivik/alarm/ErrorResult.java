/*
 * Concrete parcelable subtype of AppRestBaseResult that ApiBase names as the target class when
 * parsing error bodies. Its creator and constructors only delegate to the base parcel handling.
 * The byte-taking constructor ignores its byte and calls the private one.
 */
package nl.dorrivik.dorrivik.alarm;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;

class ErrorResult extends AppRestBaseResult {
    public static final Parcelable.Creator<ErrorResult> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object[] newArray(int size) {
            return new ErrorResult[size];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new ErrorResult(parcel, (byte) 0);
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }

    private ErrorResult(Parcel parcel) {
        super(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    ErrorResult(Parcel parcel, byte b) {
        this(parcel);
    }
}
