/*
 * Callbacks for connection state; WebsocketService calls onDisconnected when its socket closes.
 */
package nl.dorrivik.websocket2;

public interface ConnectionListener {
    void onConnected();

    void onDisconnected();

    void onError();
}
