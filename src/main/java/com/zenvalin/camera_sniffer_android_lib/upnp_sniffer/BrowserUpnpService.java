/*
 * Runs the platform UPnP service with BrowserUpnpConfiguration, handing it the WifiManager
 * together with this service instance.
 */
package com.zenvalin.camera_sniffer_android_lib.upnp_sniffer;

import android.net.wifi.WifiManager;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;

public class BrowserUpnpService extends AndroidUpnpServiceImpl {

    @Override
    public AndroidUpnpServiceConfiguration createConfiguration(
            WifiManager wifiManager
    ) {
        return new BrowserUpnpConfiguration(
                this, wifiManager
        );
    }
}
