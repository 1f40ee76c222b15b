package com.zenvalin.camera_sniffer_android_lib.upnp_sniffer;

import android.net.wifi.WifiManager;

import org.c.a.a.c_2;

/**
 * This is the configuration BrowserUpnpService hands out. It keeps a reference back to that
 * service.
 */
class BrowserUpnpConfiguration extends c_2 {

    final BrowserUpnpService service;

    BrowserUpnpConfiguration(
            BrowserUpnpService service,
            WifiManager wifiManager
    ) {
        super(wifiManager);
        this.service = service;
    }

    @Override
    public org.c.a.b.b.e getDeviceDescriptorBinderUDA10() {
        return super.getDeviceDescriptorBinderUDA10();
    }
}
