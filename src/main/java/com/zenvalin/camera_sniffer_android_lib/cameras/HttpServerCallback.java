/*
 * Chooses what configureHttpServerIfAdmin receives after a camera request. On success it gets the
 * stored username. A non-success status response or a status error passes an empty string instead.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class HttpServerCallback implements CameraResponseListener {
    final PanasonicCamera camera;

    HttpServerCallback(PanasonicCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onSuccess(byte[] response) {
        camera.configureHttpServerIfAdmin(camera.mCameraInfo.username);
    }

    @Override
    public void onResponse(int status, byte[] response) {
        camera.configureHttpServerIfAdmin("");
    }

    @Override
    public void onStatusError(int status) {
        camera.configureHttpServerIfAdmin("");
    }
}
