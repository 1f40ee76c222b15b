/*
 * Handles the server's reply to the available-networks request in WifiConfigurator's chain. Each
 * WirelessInfo entry under WirelessNetworks becomes a ScanResult2 appended to the owner's
 * availableNetworks. A non-empty list moves the chain on to requestWirelessEnabled. A missing
 * node, no entries or a null response fall back to loadAvailableNetworks, which scans locally and
 * then also calls requestWirelessEnabled. A failed request ends the chain with an error notice.
 */
package com.zenvalin.camera_sniffer_android_lib;

import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.XmlNode;
import com.zenvalin.sdk.ErrorCode;
import com.zenvalin.sdk.ScanResult2;


class AvailableNetworksListener implements ServerResponseListener {
    final WifiConfigurator owner;

    AvailableNetworksListener(WifiConfigurator owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        owner.notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response != null) {
            if (response.getRoot().findChild("WirelessNetworks") != null) {
                if (response.getRoot().findChild("WirelessNetworks").findChildren("WirelessInfo") != null) {
                    for (XmlNode wirelessEntry : response.getRoot().findChild("WirelessNetworks").findChildren("WirelessInfo")) {

                        // ssid, band and encryption on the owner are shared scratch fields,
                        // overwritten for each entry; only the ScanResult2 built from them is
                        // kept.
                        owner.ssid = wirelessEntry.getChildValue("SSID");
                        owner.band = wirelessEntry.getChildValue("Band");
                        owner.encryption = wirelessEntry.getChildValue("Encryption");

                        owner.availableNetworks.add(new ScanResult2(owner.ssid, owner.band, owner.encryption));
                    }

                    if (owner.availableNetworks.size() == 0) {
                        owner.loadAvailableNetworks();
                    } else {
                        String tag = WifiConfigurator.class.getSimpleName();
                        String msg = "getAvailableNetworksFromCamera RESOLVED";
                        Log.i(tag, msg);
                        owner.requestWirelessEnabled();
                    }
                } else {
                    owner.loadAvailableNetworks();
                }
            } else {
                owner.loadAvailableNetworks();
            }
        } else if(!owner.cancelled) {
            // After stopWifiRequest has set cancelled, a null response is dropped without any
            // notice to the listener.
            owner.loadAvailableNetworks();
        }
    }
}
