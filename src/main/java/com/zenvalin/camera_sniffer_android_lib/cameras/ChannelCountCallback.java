/*
 * Parses the channel count returned by the server, stores it on the camera info and then requests
 * the PnP URL. A missing or malformed reply ends the flow with an error, and an expired session
 * gets its own code.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class ChannelCountCallback implements ServerResponseListener {
    final PanasonicCamera camera;

    ChannelCountCallback(PanasonicCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onResponse(ServerResponse response) {
        // This branch is reached when the response, its root or the NrOfChannels element is
        // missing.
        if (response == null || response.getRoot() == null || response.getRoot().findChild("NrOfChannels") == null) {
            // An "Error" text containing "session has expired" maps to INVALID_SESSION_ID, and
            // every other failure here maps to ERROR_ADDING_CAMERA_DC.
            if (response != null && response.getRoot() != null && response.getRoot().getChildValue("Error") != null && response.getRoot().getChildValue("Error").contains("session has expired")) {
                camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.INVALID_SESSION_ID);
                return;
            }
            camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DC);
        }
        else {
            try {
                // channelCount is assigned before requestPnpUrl is called, so a non-numeric value
                // such as "two" skips the PnP request entirely.
                camera.mCameraInfo.channelCount = Integer.parseInt(response.getRoot().getChildValue("NrOfChannels"));
                camera.requestPnpUrl();
            }
            catch (NumberFormatException ex) {
                camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DC);
            }
        }
    }

    @Override
    public void onError() {
        camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DC);
    }
}
