/*
 * Completes AxisCamera.getSnapshot by calling onStart on the wizard listener whatever the outcome;
 * neither the status code nor the image bytes are passed on.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class SnapshotCallback implements CameraResponseListener {
    final AxisCamera camera;

    SnapshotCallback(AxisCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onStatusError(final int statusCode) {
        camera.mCameraWizardListener.onStart();
    }

    @Override
    public void onResponse(final int statusCode, final byte[] content) {
        camera.mCameraWizardListener.onStart();
    }

    @Override
    public void onSuccess(final byte[] content) {
        camera.mCameraWizardListener.onStart();
    }
}
