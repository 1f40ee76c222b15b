// Stand-in for Play services location (play-services-location/base/basement): Play services is a host program that can't run here, so the client connects at once and the fused provider is served from the host's android LocationManager (GPS provider). Only the members the app calls.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FusedLocationProviderApi {

    /** The host's listener registered for each of the app's listeners. */
    private final Map<LocationListener, android.location.LocationListener> registered = new ConcurrentHashMap<>();

    FusedLocationProviderApi() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastLocation(GoogleApiClient client) {
        return locationManager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /** The host's fixes at the request's interval and displacement, on the calling thread's looper. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        android.location.LocationListener host = listener::onLocationChanged;
        removeLocationUpdates(client, listener);
        registered.put(listener, host);
        locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval,
                request.smallestDisplacement, host, Looper.myLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener host = registered.remove(listener);
        if (host != null) {
            locationManager(client).removeUpdates(host);
        }
    }
}
