/*
 * Reads the zone id from the server reply, stores it on the camera info, marks the zone as created
 * and then calls doAddCamera. A missing root, an unparsable id or a failed request reports
 * ERROR_ADDING_CAMERA_DCII with id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class ZoneCallback implements ServerResponseListener {
    final BaseCamera camera;

    ZoneCallback(BaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response != null && response.getRoot() != null) {
            String zoneId = response.getRoot().getChildValue("ZoneId");
            try {
                // A missing ZoneId makes parseInt throw, and the catch below handles it. The
                // created flag is set only after a successful parse.
                camera.mCameraInfo.zoneId = Integer.parseInt(zoneId);
                camera._hasBeenZoneCreated = true;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DCII);
                return;
            }
            // This call sits outside the try, so exceptions from the add step are not reported as
            // zone errors.
            camera.doAddCamera();
        }
        else {
            camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DCII);
        }
    }

    @Override
    public void onError() {
        camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DCII);
    }
}
