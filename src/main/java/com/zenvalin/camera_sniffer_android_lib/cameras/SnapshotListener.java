/*
 * Receives the camera's answer to the snapshot request. Every outcome calls onStart, and the image
 * bytes are not passed to the listener.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class SnapshotListener implements CameraResponseListener
{
	final CloudCamera camera;
	
	
	SnapshotListener(CloudCamera camera)
	{
		this.camera = camera;
	}
	
	
	@Override
	public void onStatusError(int statusCode)
	{
		camera.mCameraWizardListener.onStart();
	}

	
	@Override
	public void onResponse(int statusCode, byte[] responseBody)
	{
		camera.mCameraWizardListener.onStart();
	}

	
	@Override
	public void onSuccess(byte[] responseBody)
	{
		camera.mCameraWizardListener.onStart();
	}
}
