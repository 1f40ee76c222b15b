// Stand-in for Play services location (play-services-location/base/basement): Play services is a host program that can't run here, so the client connects at once and the fused provider is served from the host's android LocationManager (GPS provider). Only the members the app calls.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
