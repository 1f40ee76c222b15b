/*
 * Handles the server's answer on whether a camera is already registered, during a credentials
 * change. Only a CameraExists value of "no" goes on to write the new username and password to the
 * camera itself, starting from the camera's default username. A "yes", an expired session, any
 * other reply and a failed call all end the step with onConnected.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import android.util.Log;
import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;

class CameraExistsCallback implements ServerResponseListener {
    final String newUsername;
    final String newPassword;
    final BaseCamera owner;

    CameraExistsCallback(BaseCamera owner, String newUsername, String newPassword) {
        this.owner = owner;
        this.newUsername = newUsername;
        this.newPassword = newPassword;
    }

    @Override
    public void onError() {
        this.owner.getCameraDevice();
        this.owner.mCameraWizardListener.onConnected();
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (this.owner.isResponseOk(response, "CameraExists")) {
            String exists = response.getRoot().getChildValue("CameraExists");
            // A CameraExists value that is neither "no" nor "yes" matches no branch, so the
            // listener hears nothing.
            if (exists.equals("no")) {
                Log.i(BaseCamera.class.getSimpleName(), "Setting new credentials directly on camera...");
                this.owner.setCredentialsOnCamera(this.owner.getDefaultUsername(), this.newUsername, this.newPassword);
            } else if (exists.equals("yes")) {
                this.owner.getCameraDevice();
                this.owner.mCameraWizardListener.onConnected();
            }
        } else if (this.owner.isResponseOk(response, "Error") && response.getRoot().getChildValue("Error").contains("session has expired")) {
            this.owner.getCameraDevice();
            this.owner.mCameraWizardListener.onConnected();
        } else {
            this.owner.getCameraDevice();
            this.owner.mCameraWizardListener.onConnected();
        }

    }
}
