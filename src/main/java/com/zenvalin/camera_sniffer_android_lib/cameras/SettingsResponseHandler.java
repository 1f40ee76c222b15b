package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class SettingsResponseHandler
        implements CameraResponseListener
{
    final CloudCamera camera;

    SettingsResponseHandler(CloudCamera paramCloudCamera)
    {
        this.camera = paramCloudCamera;
    }

    @Override
    public void onResponse(int paramInt, byte[] paramArrayOfByte)
    {
        this.camera.evaluateSettingsOnCloudCamera("");
    }

    @Override
    public void onStatusError(int paramInt)
    {
        this.camera.evaluateSettingsOnCloudCamera("");
    }

    @Override
    public void onSuccess(byte[] paramArrayOfByte)
    {
        this.camera.evaluateSettingsOnCloudCamera(this.camera.mCameraInfo.username);
    }
}
