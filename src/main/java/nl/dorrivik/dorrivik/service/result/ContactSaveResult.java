/*
 * A status-only Parcelable for the outcome of saving a contact; all of its state lives in the base
 * class.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;

public class ContactSaveResult extends AppRestBaseResult {

    public ContactSaveResult(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public ContactSaveResult(Throwable t) {
        // Status -1 accompanies the throwable.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents such as file descriptors in the parcelled data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is appended here, so the matching Parcel constructor only delegates to the base.
        super.writeToParcel(dest, flags);
    }

    protected ContactSaveResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ContactSaveResult> CREATOR = new Parcelable.Creator<ContactSaveResult>() {
        @Override
        public ContactSaveResult createFromParcel(Parcel source) {
            return new ContactSaveResult(source);
        }

        @Override
        public ContactSaveResult[] newArray(int size) {
            return new ContactSaveResult[size];
        }
    };
}
