/*
 * Follows a request that sets credentials on the camera. Only onSuccess continues the setup by
 * configuring the remote HTTP server. A status error or a non-success response ends the step with
 * onConnected instead.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class CredentialsSetAndContinueCallback implements CameraResponseListener {
    final PanasonicCamera2 owner;

    CredentialsSetAndContinueCallback(PanasonicCamera2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusError(int status) {
        this.owner.getCameraDevice();
        this.owner.mCameraWizardListener.onConnected();
    }

    @Override
    public void onResponse(int status, byte[] data) {
        this.owner.getCameraDevice();
        this.owner.mCameraWizardListener.onConnected();
    }

    @Override
    public void onSuccess(byte[] data) {
        this.owner.configureRemoteHttpServer();
    }
}
