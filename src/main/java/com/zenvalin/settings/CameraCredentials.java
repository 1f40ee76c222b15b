package com.zenvalin.settings;

public final class CameraCredentials {

    public String password, username, hostname, serial;

    /**
     * The camera classes read the four values (user id, session id, server address and port)
     * under these names. They are set once, here, like the fields above.
     */
    public final String mUserId, userId, mSessionId, sessionId, mServerUrl, host, serverAddress, mServerPort, port, serverPort;

    /**
     * Argument order is serial, hostname, username, password, not the field order.
     */
    public CameraCredentials(String serialNumber, String hostname, String username, String password) {
        this.username = username;
        this.serial = serialNumber;
        this.password = password;
        this.hostname = hostname;
        this.mUserId = this.userId = serialNumber;
        this.mSessionId = this.sessionId = hostname;
        this.mServerUrl = this.host = this.serverAddress = username;
        this.mServerPort = this.port = this.serverPort = password;
    }

}
