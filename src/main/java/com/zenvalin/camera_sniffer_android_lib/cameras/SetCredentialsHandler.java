/*
 * Completes setCredentialsOnCamera for a PanasonicCamera by calling onConnected on every outcome:
 * success, plain response and status error alike. The listener learns that the password change
 * finished, but not whether the camera accepted it.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class SetCredentialsHandler
        implements CameraResponseListener
{
    final PanasonicCamera camera;

    SetCredentialsHandler(PanasonicCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void onResponse(int responseCode, byte[] responseBody)
    {
        this.camera.getCameraDevice();
        this.camera.mCameraWizardListener.onConnected();
    }

    @Override
    public void onStatusError(int responseCode)
    {
        this.camera.getCameraDevice();
        this.camera.mCameraWizardListener.onConnected();
    }

    @Override
    public void onSuccess(byte[] responseBody)
    {
        this.camera.getCameraDevice();
        this.camera.mCameraWizardListener.onConnected();
    }
}
