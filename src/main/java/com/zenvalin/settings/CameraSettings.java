package com.zenvalin.settings;

public final class CameraSettings {

    public String address, username, password, name = "", model, sessionId;

    /**
     * status starts at -1 in every instance.
     */
    public Integer zoneId, status = -1;

    public int port;

    /**
     * Shared by both public constructors. Each one sets only model or zoneId, so the other stays
     * null.
     */
    private CameraSettings(String ipAddress, String username, String password) {
        address = ipAddress;
        this.username = username;
        this.password = password;
    }

    public CameraSettings(String ipAddress, String model, String username, String password) {
        this(ipAddress, username, password);
        this.model = model;
    }

    public CameraSettings(String ipAddress, Integer zoneId, String username, String password) {
        this(ipAddress, username, password);
        this.zoneId = zoneId;
    }

}
