/*
 * Continues a CloudCamera setup after a settings call to the camera. Success passes
 * mCameraInfo.username to evaluateSettingsOnCloudCamera, while a plain response or a status error
 * passes an empty string in its place.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class SettingsResponseHandler
        implements CameraResponseListener
{
    final CloudCamera camera;

    SettingsResponseHandler(CloudCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void onResponse(int responseCode, byte[] responseBody)
    {
        this.camera.evaluateSettingsOnCloudCamera("");
    }

    @Override
    public void onStatusError(int responseCode)
    {
        this.camera.evaluateSettingsOnCloudCamera("");
    }

    @Override
    public void onSuccess(byte[] responseBody)
    {
        this.camera.evaluateSettingsOnCloudCamera(this.camera.mCameraInfo.username);
    }
}
