/*
 * The result of a mobile registration request: the base status plus one text value, both carried
 * through a Parcel. The text is written as a string after the base fields and read back by the
 * Parcel constructor in that order.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;

public class MobileRegisterResult extends AppRestBaseResult {

    public String text;

    public MobileRegisterResult(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public MobileRegisterResult(Throwable t) {
        // Status -1 for a throwable-based failure; text stays null.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeString accepts null, so an unset text comes back as null.
        dest.writeString(this.text);
    }

    protected MobileRegisterResult(Parcel in) {
        super(in);
        this.text = in.readString();
    }

    public static final Parcelable.Creator<MobileRegisterResult> CREATOR = new Parcelable.Creator<MobileRegisterResult>() {
        @Override
        public MobileRegisterResult createFromParcel(Parcel source) {
            return new MobileRegisterResult(source);
        }

        @Override
        public MobileRegisterResult[] newArray(int size) {
            return new MobileRegisterResult[size];
        }
    };
}
