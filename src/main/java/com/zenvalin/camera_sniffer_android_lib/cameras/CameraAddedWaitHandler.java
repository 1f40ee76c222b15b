package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.a.ServerLookupCallback;
import com.zenvalin.sdk.ErrorCode;

class CameraAddedWaitHandler
        implements ServerLookupCallback
{
    final CloudCamera camera;

    CameraAddedWaitHandler(CloudCamera paramCloudCamera)
    {
        this.camera = paramCloudCamera;
    }

    @Override
    public void onError()
    {
        this.camera.mCameraWizardListener.onErrorDetailed(this.camera.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DCII);
    }

    @Override
    public void onServerInfo(String paramString1, String paramString2, String paramString3)
    {
        this.camera.waitTillCloudCameraAdded(paramString1, paramString2);
    }
}
