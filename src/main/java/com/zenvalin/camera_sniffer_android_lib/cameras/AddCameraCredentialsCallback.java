/*
 * Handles the reply to the firmware query sent while adding a camera with user-supplied
 * credentials, passing the response body on to the remote-service step or reporting a refused
 * login.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;
import com.zenvalin.sdk.ErrorCode;

import java.io.IOException;

class AddCameraCredentialsCallback implements CameraResponseListener {

    final AxisCamera camera;

    AddCameraCredentialsCallback(AxisCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onStatusError(final int statusCode) {
        camera.enableRemoteServiceIfSupported("");
    }

    @Override
    public void onResponse(final int statusCode, final byte[] content) {
        // An HTTP 401 means the supplied name and password were refused, so the add stops with
        // UNAUTHORIZED_CAMERA_ACCESS; any other status still goes on to the firmware check, with
        // an empty version in place of a body.
        if (401 == statusCode)
            camera.mCameraWizardListener.onErrorDetailed(
                camera.getCameraDevice(), -1, ErrorCode.UNAUTHORIZED_CAMERA_ACCESS);
        else
            camera.enableRemoteServiceIfSupported("");
    }

    @Override
    public void onSuccess(final byte[] content) {
        try {
            camera.enableRemoteServiceIfSupported(camera.getResponseBodyAsString(content));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
