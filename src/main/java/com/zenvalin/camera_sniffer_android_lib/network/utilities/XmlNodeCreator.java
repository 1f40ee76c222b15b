/*
 * Acts as the Parcelable.Creator that Android calls to rebuild XmlNode objects and size their
 * arrays.
 */
package com.zenvalin.camera_sniffer_android_lib.network.utilities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates XmlNode instances from a Parcel.
 */
final class XmlNodeCreator implements Parcelable.Creator<XmlNode> {

    @Override
    public XmlNode createFromParcel(Parcel parcel) {
        // XmlNode's Parcel constructor must read fields in write order.
        return new XmlNode(parcel);
    }

    @Override
    public XmlNode[] newArray(int size) {
        return new XmlNode[size];
    }
}
