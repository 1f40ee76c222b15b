/*
 * Parses a server Error reply into ErrorResultMessage and posts it on the default EventBus. Unlike
 * the authentication handler, it leaves the service state unchanged.
 */
package nl.dorrivik.websocket2.handlers;

import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.messages.ErrorResultMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles server error messages.
 */
public final class ErrorResultHandler extends BaseResultHandler {

    public ErrorResultHandler() {
        super("Error");
    }

    @Override
    public final void handle(WebsocketService service, String message) {
        ErrorResultMessage resultMessage = GsonProvider.gson().fromJson(message,
                ErrorResultMessage.class);
                EventBus.getDefault().post(resultMessage);
    }
}
