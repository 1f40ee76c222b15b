/*
 * Sends property history requests and passes each reply to the callback registered for its request
 * number. Two static maps keyed by RequestNumber hold the outgoing message and its callback.
 * handle removes both entries for the reply's number and calls a non-null callback once.
 * removeCallback lets a caller drop its callback so that a later reply is ignored.
 */
package nl.dorrivik.dorrivik.websocket;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.GetPropertyHistoryMessage;
import nl.dorrivik.websocket2.messages.GetPropertyHistoryResultMessage;

public final class PropertyHistoryResultHandler extends BaseResultHandler {
    private static final HashMap<String, GetPropertyHistoryMessage> historyRequests = new HashMap<>();
    private static final HashMap<String, PropertyHistoryCallback> callbacks = new HashMap<>();

    public PropertyHistoryResultHandler() {
        super("GetPropertyHistoryResult");
    }

    public static void requestPropertyHistory(Date date, String deviceId, String hardwareId, String propertyName, PropertyHistoryCallback callback) {
        GetPropertyHistoryMessage getPropertyHistoryMessage = new GetPropertyHistoryMessage();
        getPropertyHistoryMessage.Data.HardwareId = hardwareId;
        getPropertyHistoryMessage.Data.PropertyName = propertyName;
        getPropertyHistoryMessage.Data.HistoryDate = date;
        getPropertyHistoryMessage.Data.DeviceId = deviceId;

        // Both entries are stored before the message is sent, so the reply to this request can
        // find its callback.
        historyRequests.put(getPropertyHistoryMessage.RequestNumber, getPropertyHistoryMessage);
        callbacks.put(getPropertyHistoryMessage.RequestNumber, callback);

        Dorrivik.sendMessage(getPropertyHistoryMessage);
    }

    public static void removeCallback(PropertyHistoryCallback callback) {
        // Removes every entry whose value equals the callback, so a callback registered for
        // several requests is dropped from all of them, while their historyRequests entries remain
        // until the replies arrive.
        callbacks.values().removeAll(Collections.singleton(callback));
    }

    @Override
    public void handle(WebsocketService service, String inputMessage) {
        Gson gson = GsonProvider.gson();

        GetPropertyHistoryResultMessage resultMessage = gson.fromJson(inputMessage, GetPropertyHistoryResultMessage.class);
        // The request entry is removed on any reply, whether or not a callback is still
        // registered.
        historyRequests.remove(resultMessage.RequestNumber);
        if (callbacks.containsKey(resultMessage.RequestNumber)) {
            // A callback stored as null is removed without being called.
            if (callbacks.get(resultMessage.RequestNumber) == null) {
                callbacks.remove(resultMessage.RequestNumber);
                return;
            }

            // The entry is removed after the call, so a duplicate reply with the same number finds
            // no callback.
            callbacks.get(resultMessage.RequestNumber).onResult(resultMessage.Data);
            callbacks.remove(resultMessage.RequestNumber);
        }
    }

    public interface PropertyHistoryCallback {
        void onResult(GetPropertyHistoryResultMessage.Result result);
    }
}
