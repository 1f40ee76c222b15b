/*
 * Accepts messages of type "Command" through the base handler and takes no action on their
 * content.
 */
package nl.dorrivik.dorrivik.websocket;

import android.support.annotation.NonNull;

import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;

public final class CommandHandler extends BaseResultHandler {

	public CommandHandler() {
		super("Command");
	}

	@Override
	public void handle(@NonNull WebsocketService service, @NonNull String json) {
	}
}
