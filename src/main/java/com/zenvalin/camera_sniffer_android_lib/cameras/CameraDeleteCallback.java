/*
 * Turns the server's reply to a camera delete into one ErrorCode for the owner's wizard listener.
 * That code always arrives through onFailure, and success arrives there too, as SUCCESSFUL_TASK.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class CameraDeleteCallback implements ServerResponseListener {
    final Integer cameraId;
    final BaseCamera owner;

    CameraDeleteCallback(BaseCamera owner, Integer cameraId) {
        this.owner = owner;
        this.cameraId = cameraId;
    }

    @Override
    public void onError() {
        this.owner.mCameraWizardListener.onFailure(ErrorCode.ERROR_DELETING_CAMERA);
    }

    @Override
    public void onResponse(ServerResponse response) {
        // A null response, or a response without a root, sends nothing to the listener.
        if (response != null && response.getRoot() != null) {
            if (response.isOk()) {
                this.owner.mCameraWizardListener.onFailure(ErrorCode.SUCCESSFUL_TASK);
            } else if (response.getRoot().getChildValue("Error") != null && response.getRoot().getChildValue("Error").contains("session has expired")) {
                this.owner.mCameraWizardListener.onFailure(ErrorCode.INVALID_SESSION_ID);
            } else {
                this.owner.mCameraWizardListener.onFailure(ErrorCode.ERROR_DELETING_CAMERA);
            }
        }

    }
}
