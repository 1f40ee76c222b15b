/*
 * Holds one network from a local WiFi scan. WifiScanTask fills band with the channel number from
 * frequencyToChannel as a string, not a band name, and loadAvailableNetworks copies only ssid and
 * encryption.
 */
package com.zenvalin.camera_sniffer_android_lib;

public class WifiNetwork {
    final WifiConfigurator owner;

    public String encryption;
    public String band;
    public String ssid;
    public String bssid;

    public WifiNetwork(WifiConfigurator owner, String ssid, String bssid, String encryption, String band) {
        this.owner = owner;
        this.encryption = encryption;
        this.band = band;
        this.ssid = ssid;
        this.bssid = bssid;
    }
}
