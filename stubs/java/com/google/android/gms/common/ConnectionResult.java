// Stand-in for Play services location (not used: the served AAR needs base, basement and tasks AARs with their R packages, and under Robolectric no Play services app is there to connect to): plain, connects at once and knows no location.
package com.google.android.gms.common;

public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
