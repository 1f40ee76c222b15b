package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class HttpServerSettingsHandler
        implements CameraResponseListener
{
    final PanasonicCamera camera;

    HttpServerSettingsHandler(PanasonicCamera paramPanasonicCamera)
    {
        this.camera = paramPanasonicCamera;
    }

    @Override
    public void onResponse(int paramInt, byte[] paramArrayOfByte)
    {
        this.camera.waitForConnectIfAdmin("");
    }

    @Override
    public void onStatusError(int paramInt)
    {
        this.camera.waitForConnectIfAdmin("");
    }

    @Override
    public void onSuccess(byte[] paramArrayOfByte)
    {
        this.camera.waitForConnectIfAdmin(this.camera.mCameraInfo.username);
    }
}
