/*
 * Reports the result of a credentials check on the camera through onCompletion. Only onSuccess
 * passes true. A plain response passes false with SUCCESSFUL_TASK and a status error passes false
 * with ERROR_CHECK_CREDENTIALS, so the listener must read the boolean as well as the code to tell
 * the three apart.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;
import com.zenvalin.sdk.ErrorCode;

class CredentialsCheckCallback implements CameraResponseListener {
    final PanasonicCamera2 owner;

    CredentialsCheckCallback(PanasonicCamera2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusError(int status) {
        this.owner.getCameraDevice();
        this.owner.mCameraWizardListener.onCompletion(false, ErrorCode.ERROR_CHECK_CREDENTIALS);
    }

    @Override
    public void onResponse(int status, byte[] data) {
        this.owner.getCameraDevice();
        this.owner.mCameraWizardListener.onCompletion(false, ErrorCode.SUCCESSFUL_TASK);
    }

    @Override
    public void onSuccess(byte[] data) {
        this.owner.getCameraDevice();
        this.owner.mCameraWizardListener.onCompletion(true, ErrorCode.SUCCESSFUL_TASK);
    }
}
