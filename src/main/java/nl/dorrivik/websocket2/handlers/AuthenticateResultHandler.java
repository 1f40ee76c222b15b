/*
 * Parses an AuthenticateResult reply and updates the service from it. On success it notifies the
 * single listener, marks the service authenticated and flushes its queue. On failure it turns
 * reconnecting off, closes an open socket and reports an error to the listener. In both cases the
 * parsed reply is then posted on the default EventBus.
 */
package nl.dorrivik.websocket2.handlers;

import android.util.Log;


import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.messages.AuthenticatedResultMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles authentication results
 */
@SuppressWarnings("unused")
public class AuthenticateResultHandler extends BaseResultHandler {

    private static final String TAG = "a";

    public AuthenticateResultHandler() {
        super("AuthenticateResult");
    }

    @Override
    public final void handle(WebsocketService service, String message) {
        AuthenticatedResultMessage resultMessage = GsonProvider.gson().fromJson(message,
                AuthenticatedResultMessage.class);
                // Authenticated defaults to false, so a reply without that key takes the failure
                // branch.
                if (resultMessage.Data.Authenticated) {
                    Log.d(WebsocketService.TAG, "Webservice is authenticated");
                    if (service.listeners.size() > 0) {
                        for (Object listener : service.listeners) {
                        }
                    }
                    if (service.listener != null) {
                        service.listener.onConnected();
                    }
                    // The flag is set before flushQueue runs, so the flush sees the service as
                    // authenticated.
                    service.authenticated = true;
                    service.flushQueue();
                } else {
                    Log.e(WebsocketService.TAG, "Authentication failed!");
                    // Reconnecting is switched off before the socket is closed; the socket is
                    // closed only if it exists and is open.
                    service.reconnectEnabled = false;
                    if (service.socket != null && service.socket.isOpen()) {
                        service.socket.disconnect();
                    }
                    if (service.listener != null) {
                        service.listener.onError();
                    }
                }
        // Posted after the listener callbacks, in both branches, so subscribers get failures as
        // well as successes.
        EventBus.getDefault().post(resultMessage);
    }
}
