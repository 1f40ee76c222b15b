/*
 * Broadcast receiver that turns connectivity broadcasts into callbacks for registered listeners.
 * The new state comes from ConnectivityChecker rather than from the intent, and every listener
 * hears the same value. The last known state is stored in connected, both at construction and
 * after each broadcast.
 */
package nl.dorrivik.dorrivik.ui.base.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity receiver.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    private final List<ConnectivityListener> listeners = new ArrayList<>();

    private final ConnectivityChecker connectivityChecker;

    private boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no intent or no action are ignored, and the finally block is not
        // reached.
        if (intent == null || intent.getAction() == null)
            return;
        try {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //is connected now?
                if (connectivityChecker.isConnected()) {
                    for (ConnectivityListener listener : listeners) {
                        listener.onConnectivityChanged(true);
                    }
                } else {
                    for (ConnectivityListener listener : listeners) {
                        listener.onConnectivityChanged(false);
                    }
                }
            }
        } finally {
            // Runs even when a listener throws, so the stored state still reflects the latest
            // check.
            connected = connectivityChecker.isConnected();
        }
    }

    public ConnectivityReceiver(ConnectivityChecker connectivityChecker) {
        this.connectivityChecker = connectivityChecker;
        connected = connectivityChecker.isConnected();
    }

    /**
     * Add listener.
     *
     * @param listener listener to add
     */
    public void addListener(ConnectivityListener listener) {
        // Membership is judged by equals, so registering the same listener twice still yields one
        // callback per broadcast.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Remove listener.
     *
     * @param listener listener to remove
     */
    public void removeListener(ConnectivityListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface ConnectivityListener {

        /**
         * Connectivity changed.
         *
         * @param connected connected or not
         */
        void onConnectivityChanged(boolean connected);
    }
}
