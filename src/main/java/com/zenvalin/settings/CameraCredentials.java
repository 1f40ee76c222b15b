package com.zenvalin.settings;

public final class CameraCredentials {

    public String password, username, hostname, serial;

    /**
     * Argument order is serial, hostname, username, password, not the field order.
     */
    public CameraCredentials(String serialNumber, String hostname, String username, String password) {
        this.username = username;
        this.serial = serialNumber;
        this.password = password;
        this.hostname = hostname;
    }

}
