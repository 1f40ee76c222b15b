/*
 * Handles the firmware query sent before a password change and starts the update through
 * AxisCamera.updatePasswordOn unless the old password was refused.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

import java.io.IOException;

class SetCredentialsCallback implements CameraResponseListener {
    final AxisCamera camera;

    /**
     * Despite its name, holds the old password given to setCredentialsOnCamera, while password
     * holds the new one.
     */
    String username;
    String password;

    public SetCredentialsCallback(AxisCamera camera, String username, String password){
        this.camera = camera;

        this.username = username;
        this.password = password;
    }

    @Override
    public void onStatusError(final int statusCode) {
        AxisCamera.updatePasswordOn(camera, "", username, password);
    }

    @Override
    public void onResponse(final int statusCode, final byte[] content) {
        // A 401 means the old password was refused, so onConnected ends the flow without an
        // update; other statuses still try the update with an empty version, which updatePassword
        // accepts.
        if (401 == statusCode) {
            camera.getCameraDevice();
            camera.mCameraWizardListener.onConnected();
        } else
            AxisCamera.updatePasswordOn(camera, "", username, password);
    }

    @Override
    public void onSuccess(final byte[] content) {
        try {
            // On success the firmware text decides whether updatePassword sends the request at
            // all.
            AxisCamera.updatePasswordOn(camera, camera.getResponseBodyAsString(content), username, password);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
