package com.zenvalin.camera_sniffer_android_lib.upnp_sniffer;

import android.net.wifi.WifiManager;

import org.c.a.a.c_2;
import org.c.a.a.d_2;

/**
 * This is the service UpnpServiceManager binds. It builds its configuration from the Wi-Fi
 * manager.
 */
public class BrowserUpnpService extends d_2 {

    @Override
    public c_2 createConfiguration(
            WifiManager wifiManager
    ) {
        return new BrowserUpnpConfiguration(
                this, wifiManager
        );
    }
}
