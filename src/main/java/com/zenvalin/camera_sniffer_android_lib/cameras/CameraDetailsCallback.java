/*
 * Moves the add flow on after the camera-details request: any server reply, whatever its content,
 * starts the PIR detection request. A failed request reports an adding error to the wizard
 * listener with camera id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class CameraDetailsCallback implements ServerResponseListener {
    final PanasonicCamera2 camera;

    CameraDetailsCallback(PanasonicCamera2 camera) {
        this.camera = camera;
    }

    @Override
    public void onResponse(ServerResponse response) {
        camera.setPirDetection();
    }

    @Override
    public void onError() {
        camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DCII);
    }
}
