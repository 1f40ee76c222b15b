/*
 * Bundles an object detail with the base status as a final Parcelable, so no subclass can extend
 * its parcel layout. The detail is appended after the base fields and read back at the same
 * position.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;

import nl.dorrivik.dorrivik.model.cloud.ObjectDetail;

public final class ServerInfoResult extends AppRestBaseResult {

    public ObjectDetail objectDetail;

    public ServerInfoResult(int status, String statusText) {
        super(status, statusText);
    }

    public ServerInfoResult(Throwable t) {
        // Throwable form: status -1 and no detail.
        super(-1, t);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.objectDetail, flags);
    }

    protected ServerInfoResult(Parcel in) {
        super(in);
        // ObjectDetail's class loader is used to find its creator, and the order mirrors
        // writeToParcel.
        this.objectDetail = in.readParcelable(ObjectDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<ServerInfoResult> CREATOR = new Parcelable.Creator<ServerInfoResult>() {
        @Override
        public final ServerInfoResult createFromParcel(Parcel source) {
            return new ServerInfoResult(source);
        }

        @Override
        public final ServerInfoResult[] newArray(int size) {
            return new ServerInfoResult[size];
        }
    };
}
