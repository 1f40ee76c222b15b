/*
 * Handles the server's reply to the wait-for-connect request. Any reply stores the camera details
 * and reports success with the assigned camera id. A failed request reports an adding error with
 * id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class CameraConnectedCallback implements ServerResponseListener {
    final PanasonicCamera2 camera;

    CameraConnectedCallback(PanasonicCamera2 camera) {
        this.camera = camera;
    }

    @Override
    public void onResponse(ServerResponse response) {
        // The reply content is not inspected. Any response counts as the camera having connected.
        camera.setCameraDetails();
        camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), camera.mCameraInfo.cameraId, ErrorCode.SUCCESSFUL_TASK);
    }

    @Override
    public void onError() {
        camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DCII);
    }
}
