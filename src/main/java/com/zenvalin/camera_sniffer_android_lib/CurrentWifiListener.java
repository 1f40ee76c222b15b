/*
 * Handles the reply to the current-WiFi request, the last step of WifiConfigurator's retrieval
 * chain. The WirelessInfo node's SSID, Band and Encryption become the owner's currentNetwork. The
 * listener then gets SUCCESSFUL_TASK together with the availableNetworks gathered earlier. A
 * missing node or a failed request reports ERROR_RETRIEVING_WIFI_SETTINGS instead.
 */
package com.zenvalin.camera_sniffer_android_lib;

import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;
import com.zenvalin.sdk.ScanResult2;

class CurrentWifiListener implements ServerResponseListener {

    final WifiConfigurator owner;

    CurrentWifiListener(WifiConfigurator owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        owner.notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response != null) {

            if (response.getRoot().findChild("WirelessInfo") != null) {
                owner.ssid = response.getRoot().findChild("WirelessInfo").getChildValue("SSID");
                owner.band = response.getRoot().findChild("WirelessInfo").getChildValue("Band");
                owner.encryption = response.getRoot().findChild("WirelessInfo").getChildValue("Encryption");

                owner.currentNetwork = new ScanResult2(owner.ssid, owner.band, owner.encryption);

                String tag = WifiConfigurator.class.getSimpleName();
                String msg = "getCurrentWifiNetworkFromCamera RESOLVED";
                Log.i(tag, msg);
                owner.notifyListener(ErrorCode.SUCCESSFUL_TASK);

            } else {
                owner.notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
            }
        } else if(!this.owner.cancelled) {
            // Once stopWifiRequest has set cancelled, a null response is ignored, because that
            // call has already notified the listener.
            this.owner.notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
        }
    }
}
