/*
 * Success half of that registration subscription. It stores the new long-term key, builds a config
 * that copies the manager's current config but uses the key as HMAC key, disconnects and drops any
 * current service, and builds a new one through connect.
 */
package nl.dorrivik.dorrivik.websocket;

import nl.dorrivik.websocket2.ConnectionConfig;

final class ReconnectCallback implements io.reactivex.functions.Consumer
{
    private final WebsocketManager manager;

    ReconnectCallback(WebsocketManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void accept(Object result)
    {
        WebsocketManager m = this.manager;
        String longTermKey = (String) result;
        m.appState.setLongTermKey(longTermKey);
        ConnectionConfig.ConnectionConfigBuilder builder = new ConnectionConfig.ConnectionConfigBuilder();
        builder.serverUrl = m.config.serverUrl;
        builder.sourceDeviceId = m.config.sourceDeviceId;
        builder.hmacKey = longTermKey;
        builder.customerId = m.config.customerId;
        builder.roleId = m.config.roleId;
        builder.userId = m.config.userId;
        ConnectionConfig config = builder.build();
        if (m.service != null)
        {
            m.service.disconnect();
            m.service = null;
        }
        // connect only builds the service and registers its handlers; the socket opens on a later
        // start(). m.config is final and keeps the old key, so only the new service uses this one.
        m.connect(config);
    }
}
