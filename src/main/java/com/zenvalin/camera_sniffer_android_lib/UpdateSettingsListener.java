/*
 * Reports the result of enableWireless through the listener's onScanError. It uses SUCCESSFUL_TASK
 * for any non-null response, without reading its content, and ERROR_UPDATING_WIFI_SETTINGS for a
 * failed request.
 */
package com.zenvalin.camera_sniffer_android_lib;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

//Handles the response of the WiFi settings update
class UpdateSettingsListener implements ServerResponseListener {
    final WifiConfigurator owner;

    UpdateSettingsListener(WifiConfigurator owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        if (this.owner.listener != null) {
            this.owner.listener.onScanError(ErrorCode.ERROR_UPDATING_WIFI_SETTINGS);
        }
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response != null ) {
            if (this.owner.listener != null) {
                this.owner.listener.onScanError(ErrorCode.SUCCESSFUL_TASK);
            }
        } else if(!this.owner.cancelled) {
            // Only this branch goes through notifyListener, so this error arrives through
            // onScanResult together with the current network lists; it is skipped once the request
            // was cancelled.
            this.owner.notifyListener(ErrorCode.ERROR_UPDATING_WIFI_SETTINGS);
        }
    }
}
