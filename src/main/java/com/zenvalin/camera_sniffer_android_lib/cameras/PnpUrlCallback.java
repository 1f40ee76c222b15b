/*
 * Stores the PnP URL from the server reply on the camera info and then asks for the zone in which
 * to add the camera. A reply without a PnPURL element, or a failed request, reports
 * ERROR_ADDING_CAMERA_DCI with id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class PnpUrlCallback implements ServerResponseListener {
    final PanasonicCamera camera;

    PnpUrlCallback(PanasonicCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response != null && response.getRoot() != null && response.getRoot().findChild("PnPURL") != null) {
            // The value is not checked for form here. It is stored before the next step runs, so
            // that step and later ones can read it.
            camera.mCameraInfo.pnpUrl = response.getRoot().getChildValue("PnPURL");
            camera.provideZoneWhereAddCamera();
        }
        else {
            camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DCI);
        }
    }

    @Override
    public void onError() {
        camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DCI);
    }
}
