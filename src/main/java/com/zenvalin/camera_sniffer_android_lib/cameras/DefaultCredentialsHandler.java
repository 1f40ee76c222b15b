package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class DefaultCredentialsHandler
        implements CameraResponseListener
{
    final PanasonicCamera camera;

    DefaultCredentialsHandler(PanasonicCamera paramPanasonicCamera)
    {
        this.camera = paramPanasonicCamera;
    }

    @Override
    public void onResponse(int paramInt, byte[] paramArrayOfByte)
    {
        this.camera.mCameraWizardListener.onResult(this.camera.getCameraDevice(), false);
    }

    @Override
    public void onStatusError(int paramInt)
    {
        this.camera.mCameraWizardListener.onResult(this.camera.getCameraDevice(), false);
    }

    @Override
    public void onSuccess(byte[] paramArrayOfByte)
    {
        this.camera.mCameraWizardListener.onResult(this.camera.getCameraDevice(), true);
    }
}
