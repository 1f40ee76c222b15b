/*
 * Returns a list of recording intervals for a camera, written after the base status when
 * parcelled. The intervals go out as a typed list and are rebuilt with the Interval creator, so
 * the element type must stay a Parcelable with a CREATOR. The class and its parcel methods are
 * final, so no subclass can append fields.
 */
package nl.dorrivik.dorrivik.service.result;

import android.os.Parcel;
import android.os.Parcelable;

import eu.dorrivik.service2.response.AppRestBaseResult;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.model.cloud.Interval;

public final class CameraRecordingsEvent extends AppRestBaseResult {

    /**
     * Starts as an empty list, so a freshly built event iterates to nothing; the Parcel
     * constructor replaces this instance.
     */
    public List<Interval> intervals = new ArrayList<>();

    public CameraRecordingsEvent(int status, String statusText) {
        super(status, statusText);
    }

    public CameraRecordingsEvent(Throwable t) {
        super(-1, t);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(intervals);
    }

    protected CameraRecordingsEvent(Parcel in) {
        super(in);
        // If intervals was null when written, createTypedArrayList returns null here rather than
        // an empty list.
        intervals = in.createTypedArrayList(Interval.CREATOR);
    }

    public static final Parcelable.Creator<CameraRecordingsEvent> CREATOR = new Parcelable.Creator<CameraRecordingsEvent>() {
        @Override
        public final CameraRecordingsEvent createFromParcel(Parcel source) {
            return new CameraRecordingsEvent(source);
        }

        @Override
        public final CameraRecordingsEvent[] newArray(int size) {
            return new CameraRecordingsEvent[size];
        }
    };
}
