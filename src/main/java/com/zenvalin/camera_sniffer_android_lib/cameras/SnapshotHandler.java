/*
 * Completes getSnapshot for a PanasonicCamera. Every outcome, whether success, plain response or
 * status error, calls onStart on the wizard listener, and neither the status code nor the image
 * bytes are passed on.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.CameraResponseListener;

class SnapshotHandler
        implements CameraResponseListener
{
    final PanasonicCamera camera;

    SnapshotHandler(PanasonicCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void onResponse(int responseCode, byte[] responseBody)
    {
        this.camera.mCameraWizardListener.onStart();
    }

    @Override
    public void onStatusError(int responseCode)
    {
        this.camera.mCameraWizardListener.onStart();
    }

    @Override
    public void onSuccess(byte[] responseBody)
    {
        this.camera.mCameraWizardListener.onStart();
    }
}
