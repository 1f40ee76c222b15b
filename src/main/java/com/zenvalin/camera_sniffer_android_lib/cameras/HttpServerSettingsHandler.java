/*
 * Continues the PanasonicCamera add flow after the HTTP server settings call. Success passes the
 * stored username to waitForConnectIfAdmin. Any other outcome passes "", which fails that method's
 * admin check and deletes the camera.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class HttpServerSettingsHandler
        implements CameraResponseListener
{
    final PanasonicCamera camera;

    HttpServerSettingsHandler(PanasonicCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void onResponse(int responseCode, byte[] responseBody)
    {
        this.camera.waitForConnectIfAdmin("");
    }

    @Override
    public void onStatusError(int responseCode)
    {
        this.camera.waitForConnectIfAdmin("");
    }

    @Override
    public void onSuccess(byte[] responseBody)
    {
        this.camera.waitForConnectIfAdmin(this.camera.mCameraInfo.username);
    }
}
