/*
 * Delivers GetDashboardResult messages to a single static listener and sends dashboard requests
 * through the app's send method. setListener replaces any previous listener, and passing null
 * stops delivery.
 */
package nl.dorrivik.dorrivik.websocket;

import android.support.annotation.NonNull;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.GetDashboardMessage;
import nl.dorrivik.websocket2.messages.GetDashboardResultMessage;

public class GetDashboardResultHandler extends BaseResultHandler {

	private static final String TAG = "d";

	public interface GetDashboardResultListener {
		void onResult(GetDashboardResultMessage message);
	}

	private static GetDashboardResultListener listener;

	public GetDashboardResultHandler() {
		super("GetDashboardResult");
	}

	@Override
	public void handle(@NonNull WebsocketService service, @NonNull String json) {
		// Without a listener the JSON is not parsed at all, and the result is dropped.
		if (listener == null)
			return;

		final GetDashboardResultMessage message = GsonProvider.gson().fromJson(json, GetDashboardResultMessage.class);

		if (listener != null) {
			listener.onResult(message);
		}
	}

	public static void send(@NonNull GetDashboardMessage message) {
		Dorrivik.sendMessage(message);
	}

	public static void setListener(GetDashboardResultListener listener) {
		GetDashboardResultHandler.listener = listener;
	}
}
