/*
 * Turns the device-type probe result into a single onCompletion call. Only onSuccess reports true;
 * onResponse reports false with SUCCESSFUL_TASK, and onStatusError reports false with
 * ERROR_CHECK_CREDENTIALS.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;
import com.zenvalin.sdk.ErrorCode;

class CredentialsCheckListener implements CameraResponseListener
{
	final CloudCamera camera;


	CredentialsCheckListener(CloudCamera camera)
	{
		this.camera = camera;
	}
	
	
	@Override
	public void onStatusError(int statusCode)
	{
		camera.getCameraDevice();
		camera.mCameraWizardListener.onCompletion(false, ErrorCode.ERROR_CHECK_CREDENTIALS);
	}

	
	@Override
	public void onResponse(int statusCode, byte[] responseBody)
	{
		camera.getCameraDevice();
		camera.mCameraWizardListener.onCompletion(false, ErrorCode.SUCCESSFUL_TASK);
	}

	
	@Override
	public void onSuccess(byte[] responseBody)
	{
		camera.getCameraDevice();
		camera.mCameraWizardListener.onCompletion(true, ErrorCode.SUCCESSFUL_TASK);
	}
}
