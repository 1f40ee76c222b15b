/*
 * Reports whether the device currently has a connected active network, using the system
 * connectivity service on each call.
 */
package nl.dorrivik.dorrivik.ui.base.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;

import eu.dorrivik.service2.AppRestConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks if you have connectivity.
 */
public final class ConnectivityChecker {

    private final Context context;
    private final AppRestConfig config;

    private final List<Object> observers = new ArrayList<>();

    public ConnectivityChecker(Context context, AppRestConfig config) {
        this.context = context;
        this.config = config;
    }

    //Is device connected to internet?
    public boolean isConnected() {
        // Returns false when the service is unavailable or there is no active network, and asks
        // for the network info again before reading its connected state.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();
    }
}
