/*
 * Calls onStart on the owner's wizard listener when a camera request finishes, whether it ends in
 * a status error, a non-success response or a success. The next wizard step therefore starts
 * regardless of the result.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class WizardStepCallback implements CameraResponseListener {
    final PanasonicCamera2 owner;

    WizardStepCallback(PanasonicCamera2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusError(int status) {
        this.owner.mCameraWizardListener.onStart();
    }

    @Override
    public void onResponse(int status, byte[] data) {
        this.owner.mCameraWizardListener.onStart();
    }

    @Override
    public void onSuccess(byte[] data) {
        this.owner.mCameraWizardListener.onStart();
    }
}
