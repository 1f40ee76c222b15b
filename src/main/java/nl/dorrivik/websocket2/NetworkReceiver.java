/*
 * Tracks whether any network is connected or connecting and reports only real changes. The
 * constructor records the state at registration, and each connectivity broadcast compares the new
 * state with the stored one. Only a difference is passed to the single static
 * NetworkChangeListener, which WebsocketService sets to itself.
 */
package nl.dorrivik.websocket2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "c";
    /**
     * This is static, so all instances share one state, and each constructor overwrites it with
     * the current network. A broadcast equal to it is ignored.
     */
    private static boolean connected;
    private static NetworkChangeListener listener;

    public NetworkReceiver(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        connected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected. A change from connecting to
        // connected is therefore not reported.
        boolean connected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());

        try {
            if (NetworkReceiver.connected == connected) {
                //Nothing has changed!
                return;
            }

            Log.d(NetworkReceiver.TAG, "network status changed");

            if (listener != null) {
                listener.onNetworkChanged(connected);
            }
        } finally {
            // This runs in finally, so the stored state is updated even when no listener is set or
            // the listener throws. The next broadcast is then compared with the latest state.
            NetworkReceiver.connected = connected;
        }
    }

    public static void setListener(NetworkChangeListener listener) {
        NetworkReceiver.listener = listener;
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(boolean isConnected);
    }
}
