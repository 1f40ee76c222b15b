package com.zenvalin.sdk;

/**
 * A Wi-Fi network as a camera reports it: name, band and encryption.
 */
public class ScanResult2 {

    public String ssid, encryption, band;

    public ScanResult2(String ssid, String band, String encryption) {
        this.ssid = ssid;
        this.band = band;
        this.encryption = encryption;
    }
}
