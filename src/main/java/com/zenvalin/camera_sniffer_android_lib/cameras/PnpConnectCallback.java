/*
 * Continues after the HTTP server has been configured on the camera. On success it passes the
 * stored username to verifyAdminThenRequestConnection, so the flow goes on only if that name
 * contains an accepted admin name. Any other outcome passes an empty string, which leads to
 * deletion.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class PnpConnectCallback implements CameraResponseListener {
    final PanasonicCamera2 camera;

    PnpConnectCallback(PanasonicCamera2 camera) {
        this.camera = camera;
    }

    @Override
    public void onSuccess(byte[] response) {
        camera.verifyAdminThenRequestConnection(camera.mCameraInfo.username);
    }

    @Override
    public void onResponse(int status, byte[] response) {
        camera.verifyAdminThenRequestConnection("");
    }

    @Override
    public void onStatusError(int status) {
        camera.verifyAdminThenRequestConnection("");
    }
}
