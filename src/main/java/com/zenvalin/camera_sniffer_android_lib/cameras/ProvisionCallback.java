/*
 * Moves on to admin verification and HTTP server setup after a provisioning request to the camera,
 * whatever the outcome. Only onSuccess passes mCameraInfo.username; a status error or a
 * non-success response passes an empty string.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class ProvisionCallback implements CameraResponseListener {
    final PanasonicCamera2 owner;

    ProvisionCallback(PanasonicCamera2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusError(int status) {
        this.owner.verifyAdminThenConfigureHttpServer("");
    }

    @Override
    public void onResponse(int status, byte[] data) {
        this.owner.verifyAdminThenConfigureHttpServer("");
    }

    @Override
    public void onSuccess(byte[] data) {
        this.owner.verifyAdminThenConfigureHttpServer(this.owner.mCameraInfo.username);
    }
}
