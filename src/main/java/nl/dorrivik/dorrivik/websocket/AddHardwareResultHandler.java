/*
 * Parses an AddHardwareResult message with the shared Gson instance and posts the resulting
 * AddHardwareMessage on the default EventBus, so any subscriber to that type receives the result
 * on the posting thread's delivery rules.
 */
package nl.dorrivik.dorrivik.websocket;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import nl.dorrivik.dorrivik.websocket.messages.AddHardwareMessage;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;

public final class AddHardwareResultHandler extends BaseResultHandler {

	public AddHardwareResultHandler() {
		super("AddHardwareResult");
	}

	@Override
	public void handle(@NonNull WebsocketService service, @NonNull String json) {
		final AddHardwareMessage message = GsonProvider.gson().fromJson(json, AddHardwareMessage.class);

		EventBus.getDefault().post(message);
	}
}
