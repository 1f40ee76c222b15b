/*
 * Ends a set-credentials request on the camera by calling onConnected whatever the outcome. A
 * status error, a non-success response and a success therefore look the same to the wizard
 * listener, which cannot tell them apart from this callback.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class CredentialsSetCallback implements CameraResponseListener {
    final PanasonicCamera2 owner;

    CredentialsSetCallback(PanasonicCamera2 owner) {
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
        this.owner.getCameraDevice();
        this.owner.mCameraWizardListener.onConnected();
    }
}
