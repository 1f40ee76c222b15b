package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class SnapshotHandler
        implements CameraResponseListener
{
    final PanasonicCamera camera;

    SnapshotHandler(PanasonicCamera paramPanasonicCamera)
    {
        this.camera = paramPanasonicCamera;
    }

    @Override
    public void onResponse(int paramInt, byte[] paramArrayOfByte)
    {
        this.camera.mCameraWizardListener.onStart();
    }

    @Override
    public void onStatusError(int paramInt)
    {
        this.camera.mCameraWizardListener.onStart();
    }

    @Override
    public void onSuccess(byte[] paramArrayOfByte)
    {
        this.camera.mCameraWizardListener.onStart();
    }
}
