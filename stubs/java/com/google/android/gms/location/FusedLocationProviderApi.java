// Stand-in for Play services location (not used: the served AAR needs base, basement and tasks AARs with their R packages, and under Robolectric no Play services app is there to connect to): plain, connects at once and knows no location.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    Location getLastLocation(GoogleApiClient client);

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
