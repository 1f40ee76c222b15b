/*
 * Finishes the password update sent by AxisCamera.updatePassword: whichever way the request ends,
 * the wizard listener gets onConnected, so that call alone does not tell whether the new password
 * was accepted.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class CredentialsUpdateCallback implements CameraResponseListener {
    final AxisCamera camera;

    CredentialsUpdateCallback(AxisCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onStatusError(final int statusCode) {
        camera.getCameraDevice();
        camera.mCameraWizardListener.onConnected();
    }

    @Override
    public void onResponse(final int statusCode, final byte[] content) {
        camera.getCameraDevice();
        camera.mCameraWizardListener.onConnected();
    }

    @Override
    public void onSuccess(final byte[] content) {
        camera.getCameraDevice();
        camera.mCameraWizardListener.onConnected();
    }
}
