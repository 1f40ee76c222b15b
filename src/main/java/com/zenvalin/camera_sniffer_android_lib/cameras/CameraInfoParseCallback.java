/*
 * Handles the server's reply after a camera has been added. It keeps the returned key and id in
 * the owner's mCameraInfo, then either sets the camera's admin credentials or undoes the add
 * through deleteCameraUnauthorized with ERROR_ADDING_CAMERA_DCII. A missing Camera element, a bad
 * id and a missing or "0" key all take that undo path.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

/**
 * Reads the Camera element returned after adding. CameraKey goes to mCameraInfo.cameraKey and CameraId
 * to mCameraInfo.cameraId.
 */
class CameraInfoParseCallback implements ServerResponseListener {
    final PanasonicCamera2 owner;

    CameraInfoParseCallback(PanasonicCamera2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DCII);
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response != null && response.getRoot() != null && response.getRoot().findChild("Camera") != null) {
            // The key is stored before the id is parsed, so it stays in mCameraInfo even when the
            // parse fails.
            this.owner.mCameraInfo.cameraKey = response.getRoot().findChild("Camera").getChildValue("CameraKey");
            String cameraId = response.getRoot().findChild("Camera").getChildValue("CameraId");

            try {
                // Integer.parseInt also throws NumberFormatException on null, so a missing
                // CameraId lands in the catch too. For example, "42" stores 42, while "abc" leads
                // to the delete.
                this.owner.mCameraInfo.cameraId = Integer.parseInt(cameraId);
            } catch (NumberFormatException e) {
                // A non-numeric CameraId starts the delete path and returns, so the key
                // check below does not run.
                this.owner.deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_DCII);
                return;
            }

            if (this.owner.mCameraInfo.cameraKey != null && !this.owner.mCameraInfo.cameraKey.equals("0")) {
                this.owner.setCameraAdminCredentials();
            } else {
                this.owner.deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_DCII);
            }

        } else {
            this.owner.deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_DCII);
        }
    }
}
