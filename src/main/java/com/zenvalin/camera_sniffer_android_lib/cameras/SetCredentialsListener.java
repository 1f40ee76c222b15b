/*
 * Receives the camera's answer to the password change. All three outcomes call onConnected the
 * same way, so the wizard cannot tell success from failure here.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class SetCredentialsListener implements CameraResponseListener
{
	final CloudCamera camera;


	SetCredentialsListener(CloudCamera camera)
	{
		this.camera = camera;
	}
	

	@Override
	public void onStatusError(int statusCode)
	{
		camera.getCameraDevice();
		camera.mCameraWizardListener.onConnected();
	}

	
	@Override
	public void onResponse(int statusCode, byte[] responseBody)
	{
		camera.getCameraDevice();
		camera.mCameraWizardListener.onConnected();
	}

	
	@Override
	public void onSuccess(byte[] responseBody)
	{
		camera.getCameraDevice();
		camera.mCameraWizardListener.onConnected();
	}
}
