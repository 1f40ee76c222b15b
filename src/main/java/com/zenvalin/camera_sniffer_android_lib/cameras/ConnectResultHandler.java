/*
 * Final step of the PanasonicCamera add flow. Any server reply to the connect wait, whatever its
 * content, is reported through onErrorDetailed with the camera's cameraId and SUCCESSFUL_TASK. A
 * failed request reports ERROR_ADDING_CAMERA_DCII with -1 in place of the id.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class ConnectResultHandler
        implements ServerResponseListener
{
    final PanasonicCamera camera;

    ConnectResultHandler(PanasonicCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void onError()
    {
        this.camera.mCameraWizardListener.onErrorDetailed(this.camera.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DCII);
    }

    @Override
    public void onResponse(ServerResponse response)
    {
        this.camera.mCameraWizardListener.onErrorDetailed(this.camera.getCameraDevice(), this.camera.mCameraInfo.cameraId, ErrorCode.SUCCESSFUL_TASK);
    }
}
