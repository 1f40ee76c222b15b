/*
 * Turns the outcome of a firmware query made with caller-supplied credentials into a single
 * onCompletion call on the wizard listener.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;
import com.zenvalin.sdk.ErrorCode;

class CheckCredentialsCallback2 implements CameraResponseListener {
    final AxisCamera camera;

    String username;
    String password;

    public CheckCredentialsCallback2(AxisCamera camera, String username, String password){
        this.camera = camera;

        this.username = username;
        this.password = password;
    }

    /**
     * Only onSuccess reports true; onResponse, including a refused login, reports false with
     * SUCCESSFUL_TASK, while this path pairs false with ERROR_CHECK_CREDENTIALS, so callers must
     * read both arguments.
     */
    @Override
    public void onStatusError(final int statusCode) {
        camera.getCameraDevice();
        camera.mCameraWizardListener.onCompletion(
                false, ErrorCode.ERROR_CHECK_CREDENTIALS);
    }

    @Override
    public void onResponse(final int statusCode, final byte[] content) {
        camera.getCameraDevice();
        camera.mCameraWizardListener.onCompletion(false, ErrorCode.SUCCESSFUL_TASK);
    }

    @Override
    public void onSuccess(final byte[] content) {
        camera.getCameraDevice();
        camera.mCameraWizardListener.onCompletion(true, ErrorCode.SUCCESSFUL_TASK);
    }
}
