/*
 * Configures the UPnP service from the WifiManager and keeps a reference to the service that
 * created it; the descriptor binder override only defers to the superclass.
 */
package com.zenvalin.camera_sniffer_android_lib.upnp_sniffer;

import android.net.wifi.WifiManager;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;

class BrowserUpnpConfiguration extends AndroidUpnpServiceConfiguration {

    final BrowserUpnpService service;

    BrowserUpnpConfiguration(
            BrowserUpnpService service,
            WifiManager wifiManager
    ) {
        super(wifiManager);
        this.service = service;
    }

    @Override
    public org.jupnp.binding.xml.UDA10DeviceDescriptorBinderSAXImpl getDeviceDescriptorBinderUDA10() {
        return super.getDeviceDescriptorBinderUDA10();
    }
}
