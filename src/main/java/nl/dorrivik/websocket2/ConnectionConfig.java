/*
 * Immutable connection settings: server URL, device id, HMAC key, and customer, role and user ids.
 * Callers fill the builder's public fields, then call build, which copies them into the private
 * constructor.
 */
package nl.dorrivik.websocket2;

public final class ConnectionConfig {
    public final String serverUrl;
    public final String sourceDeviceId;
    public final String hmacKey;
    public final String customerId;
    public final String roleId;
    public final String userId;

    private ConnectionConfig(String serverUrl, String sourceDeviceId, String hmacKey, String customerId, String roleId, String userId) {
        this.sourceDeviceId = sourceDeviceId;
        this.serverUrl = serverUrl;
        this.hmacKey = hmacKey;
        this.customerId = customerId;
        this.roleId = roleId;
        this.userId = userId;
    }

    public static final class ConnectionConfigBuilder {
        public String serverUrl;
        public String sourceDeviceId;
        public String hmacKey;
        public String customerId;
        public String roleId;
        public String userId;

        /**
         * No field is checked here, so any may be null. WebsocketService.setConfig only connects
         * when hmacKey and customerId are non-empty, and createSocket rejects a null serverUrl.
         */
        public final ConnectionConfig build() {
            return new ConnectionConfig(serverUrl, sourceDeviceId, hmacKey, customerId, roleId, userId);
        }
    }
}
