/*
 * Turns a PanasonicCamera credential probe into a single onCompletion call. Success gives true
 * with SUCCESSFUL_TASK, a plain response gives false with SUCCESSFUL_TASK, and a status error
 * gives false with ERROR_CHECK_CREDENTIALS.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;
import com.zenvalin.sdk.ErrorCode;

class CheckCredentialsHandler
        implements CameraResponseListener
{
    final PanasonicCamera camera;

    CheckCredentialsHandler(PanasonicCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void onResponse(int responseCode, byte[] responseBody)
    {
        this.camera.getCameraDevice();
        // A response that is neither a success nor a status error still carries SUCCESSFUL_TASK,
        // so only the boolean separates it from a passed check.
        this.camera.mCameraWizardListener.onCompletion(false, ErrorCode.SUCCESSFUL_TASK);
    }

    @Override
    public void onStatusError(int responseCode)
    {
        this.camera.getCameraDevice();
        this.camera.mCameraWizardListener.onCompletion(false, ErrorCode.ERROR_CHECK_CREDENTIALS);
    }

    @Override
    public void onSuccess(byte[] responseBody)
    {
        this.camera.getCameraDevice();
        this.camera.mCameraWizardListener.onCompletion(true, ErrorCode.SUCCESSFUL_TASK);
    }
}
