/*
 * Handles the result of a camera request. Success continues with configureRemoteHttpHost, while a
 * non-success response or a status error notifies the listener through onConnected without running
 * that step.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class RemoteHttpCallback implements CameraResponseListener {
    final PanasonicCamera camera;

    RemoteHttpCallback(PanasonicCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onSuccess(byte[] response) {
        camera.configureRemoteHttpHost();
    }

    @Override
    public void onResponse(int status, byte[] response) {
        camera.getCameraDevice();
        camera.mCameraWizardListener.onConnected();
    }

    @Override
    public void onStatusError(int status) {
        camera.getCameraDevice();
        camera.mCameraWizardListener.onConnected();
    }
}
