/*
 * BaseCamera subclass whose camera operations all do nothing. Checking or setting credentials, the
 * default-credentials check, snapshots and both add steps return at once without calling the
 * listener. Only the constructor acts, passing the listener to BaseCamera.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.sdk.CameraListener;

public class StubCameraSetup extends BaseCamera {
    public StubCameraSetup(CameraListener listener) {
        super(listener);
    }

    @Override
    public void checkCameraCredentials(String username, String password) {
    }

    @Override
    protected void doAddCamera() {
    }

    @Override
    public void getSnapshot(String url) {
    }

    @Override
    public void hasDefaultCameraCredentials() {
    }

    @Override
    protected void prepareForAddingCamera(String cameraName, Integer slot, String address, String username, String password) {
    }

    @Override
    public void setCredentialsOnCamera(String username, String newUsername, String newPassword) {
    }
}
