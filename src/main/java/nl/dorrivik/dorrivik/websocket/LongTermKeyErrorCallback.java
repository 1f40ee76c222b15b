/*
 * Error half of the long-term key registration subscription that WebsocketManager.onError starts;
 * it logs the failure and does nothing else.
 */
package nl.dorrivik.dorrivik.websocket;

import android.util.Log;

final class LongTermKeyErrorCallback implements io.reactivex.functions.Consumer
{
    private final WebsocketManager manager;

    LongTermKeyErrorCallback(WebsocketManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void accept(Object error)
    {
        Log.e(WebsocketManager.TAG, "Failed to process long term key", (Throwable) error);
    }
}
