/*
 * Receives the server lookup result for this camera and passes the returned address and port to
 * waitForCameraToConnect. A lookup failure reports an adding error to the listener with camera id
 * -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.a.ServerLookupCallback;
import com.zenvalin.sdk.ErrorCode;

class ConnectCallback implements ServerLookupCallback {
    final PanasonicCamera2 camera;

    ConnectCallback(PanasonicCamera2 camera) {
        this.camera = camera;
    }

    @Override
    public void onServerInfo(String ipAddress, String portNumber, String sessionId) {
        camera.waitForCameraToConnect(ipAddress, portNumber);
    }

    @Override
    public void onError() {
        camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DCII);
    }
}
