/*
 * Signals the outcome of saving a contact member through the base status alone; nothing is
 * parcelled beyond what the base class writes.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;

public class ContactMemberSaveResult extends AppRestBaseResult {

    public ContactMemberSaveResult(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public ContactMemberSaveResult(Throwable t) {
        // Exception path: the base class receives -1 as the status together with the throwable.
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

    protected ContactMemberSaveResult(Parcel in) {
        super(in);
    }

    /**
     * Android looks up the static CREATOR field to rebuild instances from a Parcel, through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<ContactMemberSaveResult> CREATOR = new Parcelable.Creator<ContactMemberSaveResult>() {
        @Override
        public ContactMemberSaveResult createFromParcel(Parcel source) {
            return new ContactMemberSaveResult(source);
        }

        @Override
        public ContactMemberSaveResult[] newArray(int size) {
            return new ContactMemberSaveResult[size];
        }
    };
}
