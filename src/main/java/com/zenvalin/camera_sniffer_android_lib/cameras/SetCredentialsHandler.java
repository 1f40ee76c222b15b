package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class SetCredentialsHandler
        implements CameraResponseListener
{
    final PanasonicCamera camera;

    SetCredentialsHandler(PanasonicCamera paramPanasonicCamera)
    {
        this.camera = paramPanasonicCamera;
    }

    @Override
    public void onResponse(int paramInt, byte[] paramArrayOfByte)
    {
        this.camera.getCameraDevice();
        this.camera.mCameraWizardListener.onConnected();
    }

    @Override
    public void onStatusError(int paramInt)
    {
        this.camera.getCameraDevice();
        this.camera.mCameraWizardListener.onConnected();
    }

    @Override
    public void onSuccess(byte[] paramArrayOfByte)
    {
        this.camera.getCameraDevice();
        this.camera.mCameraWizardListener.onConnected();
    }
}
