/*
 * Delivers a fixed ErrorCode, chosen by whoever builds it, to the wizard listener once a server
 * call finishes. If the call got a response and the static BaseCamera._hasBeenZoneCreated flag is
 * set, it deletes that zone using the owner's server session details instead of reporting.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class ErrorReportCallback implements ServerResponseListener {
    final ErrorCode errorCode;
    final BaseCamera owner;

    ErrorReportCallback(BaseCamera owner, ErrorCode errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void onError() {
        // A failed call reports the code directly, whatever the zone flag holds.
        this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), this.owner.mCameraInfo.cameraId, this.errorCode);
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (BaseCamera._hasBeenZoneCreated) {
            this.owner.deleteZone(this.owner.mCameraInfo.zoneId, this.owner.mServerInfo.mUserId, this.owner.mServerInfo.mSessionId, this.owner.mServerInfo.mServerUrl, this.owner.mServerInfo.mServerPort);
        } else {
            this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), this.owner.mCameraInfo.cameraId, this.errorCode);
        }

    }
}
