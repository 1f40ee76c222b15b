/*
 * Turns a hub device-config change message into local broadcasts. Each added, modified and removed
 * entry is sent as its own broadcast, with the entry string as the PARAM_TYPE extra. One
 * HUB_MODIFIED_FAILED broadcast is sent only when all three lists are empty. Receivers subscribe
 * through LocalBroadcastManager to the action strings.
 */
package nl.dorrivik.dorrivik.websocket;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;

import nl.dorrivik.dorrivik.websocket.messages.HubModifiedDeviceConfigMessage;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;

public final class HubModifiedConfigHandler extends BaseResultHandler {
    private static final String TAG = EventStorageHandler.class.getSimpleName();

    public HubModifiedConfigHandler() {
        super("HubModifiedDeviceConfigMessage");
    }

    @Override
    public void handle(WebsocketService service, String inputMessage) {
        Gson gson = GsonProvider.gson();

        HubModifiedDeviceConfigMessage message = gson.fromJson(inputMessage, HubModifiedDeviceConfigMessage.class);
        // Broadcasts go out in a fixed order, all added entries first, then modified, then
        // removed, each group in list order.
        for (String it : message.Data.getAdded()) {
            broadcastHubChange(service.context, "nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_ADDED", it);
        }

        for (String it : message.Data.getModified()) {
            broadcastHubChange(service.context, "nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_MODIFIED", it);
        }

        for (String it : message.Data.getRemoved()) {
            broadcastHubChange(service.context, "nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_REMOVED", it);
        }

        // Nothing was added, modified or removed: report a failure.
        if (message.Data.getRemoved().size() == 0 && message.Data.getModified().size() == 0 && message.Data.getAdded().size() == 0) {
            // This check runs after the loops, so any single non-empty list prevents the failure
            // broadcast, and the failure intent carries no extra.
            Intent intent = new Intent("nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_FAILED");
            LocalBroadcastManager.getInstance(service.context).sendBroadcast(intent);
        }
    }

    /**
     * Uses the token as the intent action and the entry as the PARAM_TYPE extra, and the broadcast
     * stays inside the app process.
     */
    private static void broadcastHubChange(Context context, String token, String type) {
        Intent intent = new Intent(token);
        intent.putExtra("nl.dorrivik.dorrivik.websocket.hubhandler.PARAM_TYPE", type);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
