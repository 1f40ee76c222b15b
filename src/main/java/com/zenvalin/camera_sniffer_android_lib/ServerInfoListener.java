/*
 * Handles the reply to the video-server request that initCamera starts, the first step of
 * WifiConfigurator's chain. The GlobalIp and HttpsPort values from the ServerInfo node are stored
 * on the owner. Every later request, including enableWireless, uses them as host and port.
 * requestAvailableNetworks then continues the chain.
 */
package com.zenvalin.camera_sniffer_android_lib;

import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

//Obtain the server address and port used for the camera requests
class ServerInfoListener implements ServerResponseListener {
    final WifiConfigurator owner;

    ServerInfoListener(WifiConfigurator owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        this.owner.notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response != null) {
            if (response.getRoot().findChild("ServerInfo") != null) {
                owner.serverIp = response.getRoot().findChild("ServerInfo").getChildValue("GlobalIp");
                owner.httpsPort = response.getRoot().findChild("ServerInfo").getChildValue("HttpsPort");

                String tag = WifiConfigurator.class.getSimpleName();
                String msg = "getVideoServers RESOLVED";
                Log.i(tag, msg);
                owner.requestAvailableNetworks();
            } else {
                // Without a ServerInfo node there is no address for the later requests, so the
                // chain ends here with an error.
                owner.notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
            }
        } else if(!owner.cancelled) {
            owner.notifyListener(ErrorCode.ERROR_RETRIEVING_WIFI_SETTINGS);
        }
    }
}
