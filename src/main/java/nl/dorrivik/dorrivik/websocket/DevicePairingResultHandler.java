/*
 * Binds the websocket message name "DevicePairingResult" to a handler through the base class
 * constructor, and its handle method does nothing with the received text.
 */
package nl.dorrivik.dorrivik.websocket;

import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;

public final class DevicePairingResultHandler extends BaseResultHandler {
    public DevicePairingResultHandler() {
        super("DevicePairingResult");
    }

    @Override
    public void handle(WebsocketService service, String inputMessage) {
    }
}
