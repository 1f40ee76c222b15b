/*
 * Handles the server's reply to the wait-for-connect request as the final step of adding. Any
 * response, whatever its content, is reported as SUCCESSFUL_TASK with the camera id, and a failed
 * request as ERROR_ADDING_CAMERA_DCII with id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class CloudCameraAddListener implements ServerResponseListener
{
	final CloudCamera camera;


	CloudCameraAddListener(CloudCamera camera)
	{
		this.camera = camera;
	}
	
	
	@Override
	public void onError()
	{
		camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), -1, ErrorCode.ERROR_ADDING_CAMERA_DCII);
	}

	
	@Override
	public void onResponse(ServerResponse response)
	{
		camera.mCameraWizardListener.onErrorDetailed(camera.getCameraDevice(), camera.mCameraInfo.cameraId, ErrorCode.SUCCESSFUL_TASK);

	}
}
