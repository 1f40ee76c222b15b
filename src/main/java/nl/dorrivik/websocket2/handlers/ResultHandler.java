/*
 * Contract for handlers that receive the service and a raw JSON message.
 */
package nl.dorrivik.websocket2.handlers;

import nl.dorrivik.websocket2.WebsocketService;

/**
 * Handles result messages.
 */
public interface ResultHandler {

	void handle(WebsocketService service, String message);

}
