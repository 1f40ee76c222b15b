/*
 * Returns postal code lookups as a list, together with the base status, in Parcelable form. The
 * list is written as a typed list and rebuilt through the PostalCode creator, so its element type
 * must remain Parcelable.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.model.PostalCode;
import eu.dorrivik.service2.response.AppRestBaseResult;

import java.util.ArrayList;
import java.util.List;

public class PostalCodeResult extends AppRestBaseResult {

    /**
     * Empty by default, so a result built by either constructor iterates to nothing rather than
     * failing on null.
     */
    public List<PostalCode> postalCodes = new ArrayList<>();

    public PostalCodeResult(final int statusCode, final String statusText) {
        super(statusCode, statusText);
    }

    public PostalCodeResult(Throwable t) {
        super(-1,t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.postalCodes);
    }

    protected PostalCodeResult(Parcel in) {
        super(in);
        // Replaces the default list; a null list written earlier comes back as null here.
        this.postalCodes = in.createTypedArrayList(PostalCode.CREATOR);
    }

    public static final Parcelable.Creator<PostalCodeResult> CREATOR = new Parcelable.Creator<PostalCodeResult>() {
        @Override
        public PostalCodeResult createFromParcel(Parcel source) {
            return new PostalCodeResult(source);
        }

        @Override
        public PostalCodeResult[] newArray(int size) {
            return new PostalCodeResult[size];
        }
    };
}
