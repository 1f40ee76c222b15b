/*
 * Pairs the base status with the password-change reply in one Parcelable. It is built from either
 * a status code and text or a throwable. Neither constructor sets the reply, so it is null until
 * assigned through the public field.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;
import eu.dorrivik.service2.response.ChangePasswordResponse;

public class ChangePasswordResponse2 extends AppRestBaseResult {

    public ChangePasswordResponse response;

    public ChangePasswordResponse2(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public ChangePasswordResponse2(Throwable t) {
        // Uses -1 as the status for exception-based failures.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended after the base data; the Parcel constructor reads in the same sequence.
        dest.writeParcelable(this.response, flags);
    }

    protected ChangePasswordResponse2(Parcel in) {
        super(in);
        this.response = in.readParcelable(ChangePasswordResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChangePasswordResponse2> CREATOR = new Parcelable.Creator<ChangePasswordResponse2>() {
        @Override
        public ChangePasswordResponse2 createFromParcel(Parcel source) {
            return new ChangePasswordResponse2(source);
        }

        @Override
        public ChangePasswordResponse2[] newArray(int size) {
            return new ChangePasswordResponse2[size];
        }
    };
}
