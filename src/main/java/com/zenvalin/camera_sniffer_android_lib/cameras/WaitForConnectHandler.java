/*
 * Lookup callback used by requestWaitForConnect. The found IP and HTTPS port go to
 * PanasonicCamera.waitForConnect, and httpPort is ignored. A failed lookup reports
 * ERROR_ADDING_CAMERA_DCII with id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.a.ServerLookupCallback;
import com.zenvalin.sdk.ErrorCode;

class WaitForConnectHandler
        implements ServerLookupCallback
{
    final PanasonicCamera camera;

    WaitForConnectHandler(PanasonicCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void onError()
    {
        this.camera.mCameraWizardListener.onErrorDetailed(this.camera.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DCII);
    }

    @Override
    public void onServerInfo(String ip, String httpsPort, String httpPort)
    {
        this.camera.waitForConnect(ip, httpsPort);
    }
}
