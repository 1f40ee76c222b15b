/*
 * Turns the result of a credential probe against the camera into a yes or no for the wizard
 * listener. Only onSuccess reports true, while a non-success status response and a status error
 * both report false.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class CheckCredentialsCallback implements CameraResponseListener {
    final PanasonicCamera2 camera;

    CheckCredentialsCallback(PanasonicCamera2 camera) {
        this.camera = camera;
    }

    @Override
    public void onSuccess(byte[] response) {
        camera.mCameraWizardListener.onResult(camera.getCameraDevice(), true);
    }

    @Override
    public void onResponse(int status, byte[] response) {
        camera.mCameraWizardListener.onResult(camera.getCameraDevice(), false);
    }

    @Override
    public void onStatusError(int status) {
        camera.mCameraWizardListener.onResult(camera.getCameraDevice(), false);
    }
}
