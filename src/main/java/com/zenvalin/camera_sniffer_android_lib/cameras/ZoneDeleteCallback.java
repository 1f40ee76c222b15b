/*
 * Finishes a zone delete on the server. If the shared static BaseCamera._hasBeenZoneCreated flag
 * is set, it reports the camera as stranded with ERROR_ADDING_CAMERA_STRANDED_CAMERA and clears
 * the flag; otherwise it calls onStop. Whether the call fails or returns, and whatever the
 * response holds, only the flag decides the outcome.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class ZoneDeleteCallback implements ServerResponseListener {
    final BaseCamera owner;

    ZoneDeleteCallback(BaseCamera owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        if (BaseCamera._hasBeenZoneCreated) {
            this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), this.owner.mCameraInfo.cameraId, ErrorCode.ERROR_ADDING_CAMERA_STRANDED_CAMERA);
            // The flag is static, so clearing it affects every camera instance, and later zone
            // deletes call onStop until the flag is set again.
            BaseCamera._hasBeenZoneCreated = false;
        } else {
            this.owner.mCameraWizardListener.onStop();
        }

    }

    @Override
    public void onResponse(ServerResponse response) {
        // The id defaults to -1, the marker the other callbacks use, when mCameraInfo is null.
        int cameraId = -1;
        if (this.owner.mCameraInfo != null) {
            cameraId = this.owner.mCameraInfo.cameraId;
        }

        if (response != null && response.getRoot() != null) {
            if (BaseCamera._hasBeenZoneCreated) {
                this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(cameraId), ErrorCode.ERROR_ADDING_CAMERA_STRANDED_CAMERA);
                BaseCamera._hasBeenZoneCreated = false;
            } else {
                this.owner.mCameraWizardListener.onStop();
            }
        } else if (BaseCamera._hasBeenZoneCreated) {
            // no readable response after a zone was created: report the camera as stranded
            this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(cameraId), ErrorCode.ERROR_ADDING_CAMERA_STRANDED_CAMERA);
            BaseCamera._hasBeenZoneCreated = false;
        } else {
            // no readable response: report the zone step as finished
            this.owner.mCameraWizardListener.onStop();
        }

    }
}
