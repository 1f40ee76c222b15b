/*
 * Acts as the Parcelable.Creator that Android calls to rebuild ServerResponse objects and to size
 * arrays of them.
 */
package com.zenvalin.camera_sniffer_android_lib.network.utilities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates ServerResponse instances from a Parcel.
 */
final class ServerResponseCreator implements Parcelable.Creator<ServerResponse> {

    @Override
    public ServerResponse createFromParcel(Parcel parcel) {
        // The Parcel constructor must read fields in the order ServerResponse writes them.
        return new ServerResponse(parcel);
    }

    @Override
    public ServerResponse[] newArray(int size) {
        // The slots start as null; unmarshalling fills them.
        return new ServerResponse[size];
    }
}
