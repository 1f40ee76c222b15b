/*
 * Answers hasDefaultCameraCredentials for a PanasonicCamera. onResult is true only when the
 * request made with the default login succeeds. It is false for both a plain response and a status
 * error, so any non-success reads as the default credentials not being accepted.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class DefaultCredentialsHandler
        implements CameraResponseListener
{
    final PanasonicCamera camera;

    DefaultCredentialsHandler(PanasonicCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void onResponse(int responseCode, byte[] responseBody)
    {
        this.camera.mCameraWizardListener.onResult(this.camera.getCameraDevice(), false);
    }

    @Override
    public void onStatusError(int responseCode)
    {
        this.camera.mCameraWizardListener.onResult(this.camera.getCameraDevice(), false);
    }

    @Override
    public void onSuccess(byte[] responseBody)
    {
        this.camera.mCameraWizardListener.onResult(this.camera.getCameraDevice(), true);
    }
}
