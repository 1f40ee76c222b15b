/*
 * Handles the channel-count reply for a CloudCamera. A numeric NrOfChannels is stored in
 * mCameraInfo.channelCount and the flow moves on to getPnPUrl. An Error text that contains
 * "session has expired" is reported as INVALID_SESSION_ID. Every other outcome, including a failed
 * request, is reported as ERROR_ADDING_CAMERA_DC with id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

class ChannelCountResponseHandler
        implements ServerResponseListener
{
    final CloudCamera camera;

    ChannelCountResponseHandler(CloudCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void onError()
    {
        this.camera.mCameraWizardListener.onErrorDetailed(this.camera.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DC);
    }

    @Override
    public void onResponse(ServerResponse response)
    {
        if ((response != null) && (response.getRoot() != null) && (response.getRoot().findChild("NrOfChannels") != null))
        {
            try
            {
                // The value is parsed before getPnPUrl is called, so a value such as "two" throws,
                // skips that call and falls through to the generic error. In that case the
                // session-expiry branch is never checked.
                this.camera.mCameraInfo.channelCount = Integer.parseInt(response.getRoot().getChildValue("NrOfChannels"));
                this.camera.getPnPUrl();
                return;
            }
            catch (NumberFormatException e)
            {
                // an unparsable channel count is reported as the generic error below
            }
        }
        else if ((response != null) && (response.getRoot() != null) && (response.getRoot().getChildValue("Error") != null) && (response.getRoot().getChildValue("Error").contains("session has expired")))
        {
            this.camera.mCameraWizardListener.onErrorDetailed(this.camera.getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_SESSION_ID);
            return;
        }
        this.camera.mCameraWizardListener.onErrorDetailed(this.camera.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DC);
    }
}
