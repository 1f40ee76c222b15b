/*
 * Handles the reply that names a CloudCamera's PnP URL. The PnPURL value is stored in
 * mCameraInfo.pnpUrl, and the flow continues with provideZoneWhereAddCamera. A failed request, or
 * a reply without a PnPURL element, reports ERROR_ADDING_CAMERA_DCI with id -1 and stops.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class PnPUrlResponseHandler
        implements ServerResponseListener
{
    final CloudCamera camera;

    PnPUrlResponseHandler(CloudCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void onError()
    {
        this.camera.mCameraWizardListener.onErrorDetailed(this.camera.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DCI);
    }

    @Override
    public void onResponse(ServerResponse response)
    {
        if ((response == null) || (response.getRoot() == null) || (response.getRoot().findChild("PnPURL") == null))
        {
            this.camera.mCameraWizardListener.onErrorDetailed(this.camera.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DCI);
            return;
        }
        // Presence was checked with findChild, but the stored value comes from getChildValue.
        this.camera.mCameraInfo.pnpUrl = response.getRoot().getChildValue("PnPURL");
        this.camera.provideZoneWhereAddCamera();
    }
}
