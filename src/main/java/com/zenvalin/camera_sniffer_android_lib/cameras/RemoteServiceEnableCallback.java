/*
 * Passes the camera's reply to the RemoteService.Enabled=yes update on to
 * handleRemoteServiceEnabled, which schedules zone provisioning only when the body contains "OK".
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

import java.io.IOException;

class RemoteServiceEnableCallback implements CameraResponseListener {

    final AxisCamera camera;

    RemoteServiceEnableCallback(AxisCamera camera) {
        this.camera = camera;
    }

    /**
     * A status error ends the enable step here: no listener is called and zone provisioning is not
     * scheduled.
     */
    @Override
    public void onStatusError(final int statusCode) {}

    @Override
    public void onResponse(final int statusCode, final byte[] content) {
        try {
            camera.handleRemoteServiceEnabled(camera.getResponseBodyAsString(content));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(byte[] content) {
        try { camera.handleRemoteServiceEnabled(camera.getResponseBodyAsString(content)); }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
