/*
 * Handles the firmware query sent with the default credentials, forwarding the body to
 * checkRootPasswordSet so the root-password query follows only for supported firmware.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

import java.io.IOException;

class DefaultCredentialsCallback implements CameraResponseListener {
    final AxisCamera camera;

    DefaultCredentialsCallback(AxisCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onStatusError(final int statusCode) {
        camera.checkRootPasswordSet("");
    }

    @Override
    public void onResponse(final int statusCode, final byte[] content) {
        // A 401 means the defaults were refused, so onResult(false) ends the check; other statuses
        // continue to checkRootPasswordSet with an empty version.
        if (401 == statusCode)
            camera.mCameraWizardListener.onResult(
                camera.getCameraDevice(), false);
        else
            camera.checkRootPasswordSet("");
    }

    @Override
    public void onSuccess(final byte[] content) {
        try {
            camera.checkRootPasswordSet(camera.getResponseBodyAsString(content));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
