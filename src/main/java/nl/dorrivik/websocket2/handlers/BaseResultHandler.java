/*
 * Holds each handler's message type and an enabled flag that starts false.
 */
package nl.dorrivik.websocket2.handlers;

public abstract class BaseResultHandler implements ResultHandler {
    public boolean enabled = false;
    public final String messageType;

    protected BaseResultHandler(String messageType) {
        this.messageType = messageType;
    }
}
