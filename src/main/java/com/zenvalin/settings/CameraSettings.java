package com.zenvalin.settings;

public final class CameraSettings {

    public String name, username, password, mZoneName = "", cameraKey, pnpUrl;

    /**
     * cameraId starts at -1 in every instance.
     */
    public Integer zoneId, cameraId = -1;

    public int channelCount;

    /**
     * Shared by both public constructors. Each one sets only the zone name or zoneId; a zone name
     * stays "" and a zone id null.
     */
    private CameraSettings(String ipAddress, String username, String password) {
        name = ipAddress;
        this.username = username;
        this.password = password;
    }

    public CameraSettings(String ipAddress, String model, String username, String password) {
        this(ipAddress, username, password);
        this.mZoneName = model;
    }

    public CameraSettings(String ipAddress, Integer zoneId, String username, String password) {
        this(ipAddress, username, password);
        this.zoneId = zoneId;
    }

}
