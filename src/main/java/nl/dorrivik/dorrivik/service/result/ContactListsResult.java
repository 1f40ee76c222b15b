/*
 * A status-only result for a contact lists request: it adds no fields, so parcelling writes and
 * reads nothing beyond the base class.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;

public class ContactListsResult extends AppRestBaseResult {

    public ContactListsResult(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public ContactListsResult(Throwable t) {
        // Builds a failed result from a throwable, with status -1.
        super(-1,t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No extra data follows the base fields, and the Parcel constructor matches this by
        // reading none.
        super.writeToParcel(dest, flags);
    }

    protected ContactListsResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ContactListsResult> CREATOR = new Parcelable.Creator<ContactListsResult>() {
        @Override
        public ContactListsResult createFromParcel(Parcel source) {
            return new ContactListsResult(source);
        }

        @Override
        public ContactListsResult[] newArray(int size) {
            return new ContactListsResult[size];
        }
    };
}
