/*
 * Reads the camera key and numeric camera id from the server's "Camera" element and, when both are
 * usable, moves on to setting admin credentials. Otherwise the camera is deleted as unauthorized
 * with an adding error.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class CameraKeyCallback implements ServerResponseListener {
    final PanasonicCamera camera;

    CameraKeyCallback(PanasonicCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onResponse(ServerResponse response) {
        // Each level is checked before findChild is called on it, and a missing level at any point
        // takes the delete path below.
        if (response != null && response.getRoot() != null && response.getRoot().findChild("Camera") != null) {
            camera.mCameraInfo.cameraKey = response.getRoot().findChild("Camera").getChildValue("CameraKey");
            String cameraId = response.getRoot().findChild("Camera").getChildValue("CameraId");
            try {
                camera.mCameraInfo.cameraId = Integer.parseInt(cameraId);
            }
            catch (NumberFormatException ex) {
                camera.deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_DCII);
                return;
            }

            String cameraKey = camera.mCameraInfo.cameraKey;

            // An absent key or a key of "0" counts as no key issued.
            if (cameraKey == null || cameraKey.equals("0")) {
                camera.deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_DCII);
            }
            else {
                camera.setAdminCredentials();
            }

        }
        else {
            camera.deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_DCII);
        }
    }

    @Override
    public void onError() {
        // A failed request only notifies the listener; unlike the reply paths, it attempts no
        // delete.
        camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DCII);
    }
}
