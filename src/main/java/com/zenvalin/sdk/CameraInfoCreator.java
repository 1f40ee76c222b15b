/*
 * Builds CameraInfo objects from a Parcel for Android's Parcelable mechanism, and makes arrays
 * whose slots start as null.
 */
package com.zenvalin.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates CameraInfo instances from a Parcel.
 */
final class CameraInfoCreator implements Parcelable.Creator<CameraInfo> {

    @Override
    public CameraInfo createFromParcel(Parcel parcel) {
        return new CameraInfo(parcel);
    }

    @Override
    public CameraInfo[] newArray(int size) {
        return (new CameraInfo[size]);
    }
}
