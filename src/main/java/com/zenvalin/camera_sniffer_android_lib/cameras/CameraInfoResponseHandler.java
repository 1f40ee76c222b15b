/*
 * Handles the server reply that carries a new CloudCamera's identity. It reads CameraKey and
 * CameraId from the Camera element into mCameraInfo, and if both are usable it continues with
 * setPnPSettingsOnCloudCamera. A missing element, an unparsable id or an unusable key deletes the
 * camera through deleteCameraUnauthorized with ERROR_ADDING_CAMERA_DCII. A failed request only
 * reports that code with id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class CameraInfoResponseHandler
        implements ServerResponseListener
{
    final CloudCamera camera;

    CameraInfoResponseHandler(CloudCamera camera)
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
        if ((response == null) || (response.getRoot() == null) || (response.getRoot().findChild("Camera") == null))
        {
            this.camera.deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_DCII);
            return;
        }
        // cameraKey is stored before it is checked, so a rejected reply still leaves its key in
        // mCameraInfo.
        this.camera.mCameraInfo.cameraKey = response.getRoot().findChild("Camera").getChildValue("CameraKey");
        String cameraIdText = response.getRoot().findChild("Camera").getChildValue("CameraId");
        try
        {
            // A missing CameraId gives null here, and parseInt rejects that with
            // NumberFormatException as well, which leads to the same deletion.
            this.camera.mCameraInfo.cameraId = Integer.parseInt(cameraIdText);
        }
        catch (NumberFormatException e)
        {
            this.camera.deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_DCII);
            return;
        }
        // A key of "0" is treated the same as a missing key.
        if ((this.camera.mCameraInfo.cameraKey == null) || (this.camera.mCameraInfo.cameraKey.equals("0")))
        {
            this.camera.deleteCameraUnauthorized(ErrorCode.ERROR_ADDING_CAMERA_DCII);
            return;
        }
        this.camera.setPnPSettingsOnCloudCamera();
    }
}
