/*
 * Reports to the owner's wizard listener how a server call for a PanasonicCamera2 ended, passing
 * the camera device, an id and an ErrorCode to onErrorDetailed in both outcomes. The response body
 * is never read, so any response counts as success.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class CameraAddCallback implements ServerResponseListener {
    final PanasonicCamera2 owner;

    CameraAddCallback(PanasonicCamera2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        // A failed call uses -1 in place of a camera id, the same marker the other add callbacks
        // use.
        this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DCII);
    }

    @Override
    public void onResponse(ServerResponse response) {
        // Success also goes through onErrorDetailed, marked SUCCESSFUL_TASK and carrying the id
        // stored in mCameraInfo.cameraId.
        this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), this.owner.mCameraInfo.cameraId, ErrorCode.SUCCESSFUL_TASK);
    }
}
