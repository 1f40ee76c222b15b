/*
 * Handles the reply to the wireless-enabled request and decides how WifiConfigurator's chain ends.
 * When wireless is on, the chain goes on to requestCurrentWifi. When it is off, the listener gets
 * SUCCESSFUL_TASK at once, with currentNetwork still null. A missing value or a failed request
 * reports ERROR_RETRIEVING_WIFI_SETTINGS.
 */
package com.zenvalin.camera_sniffer_android_lib;

import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class WirelessEnabledListener implements ServerResponseListener {
    final WifiConfigurator owner;

    WirelessEnabledListener(WifiConfigurator owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        owner.notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response != null) {
            if (response.getRoot().getChildValue("IsWirelessEnabled") != null) {
                // Only the exact lowercase text "yes" counts as enabled; "Yes", "true" or any
                // other value leaves wirelessEnabled false.
                owner.wirelessEnabled = response.getRoot().getChildValue("IsWirelessEnabled").toString().equals("yes");

                if (owner.wirelessEnabled) {
                    String tag = WifiConfigurator.class.getSimpleName();
                    String msg = "isWirelessEnabledOnCamera RESOLVED -> Wifi on";
                    Log.i(tag, msg);

                    owner.requestCurrentWifi();
                } else {
                    String tag = WifiConfigurator.class.getSimpleName();
                    String msg = "isWirelessEnabledOnCamera RESOLVED -> Wifi off";
                    Log.i(tag, msg);
                    owner.notifyListener(ErrorCode.SUCCESSFUL_TASK);
                }
            } else {
                owner.notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
            }
        } else if(!owner.cancelled) {
            // A null response is ignored once stopWifiRequest has set cancelled.
            owner.notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
        }
    }
}
