/*
 * Reports through onResult whether a CloudCamera request succeeded: true only from onSuccess, and
 * false from both onStatusError and onResponse, with no status code or body passed on.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class CloudCameraCheckCallback implements CameraResponseListener {
    final CloudCamera camera;

    CloudCameraCheckCallback(CloudCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onStatusError(final int statusCode) {
        camera.mCameraWizardListener.onResult(
            camera.getCameraDevice(), false);
    }

    @Override
    public void onResponse(final int statusCode, final byte[] content) {
        camera.mCameraWizardListener.onResult(
            camera.getCameraDevice(), false);
    }

    @Override
    public void onSuccess(final byte[] content) {
        camera.mCameraWizardListener.onResult(
            camera.getCameraDevice(), true);
    }
}
