/*
 * Reads the channel count from the server during a camera add and, if it parses, moves the add on
 * to the PnP URL step. An expired session reports INVALID_SESSION_ID, and every other outcome
 * reports ERROR_ADDING_CAMERA_DC with id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

/**
 * Stores NrOfChannels in mCameraInfo.channelCount, then goes on to fetch the PnP URL.
 */
class ChannelCountCallback2 implements ServerResponseListener {
    final PanasonicCamera2 owner;

    ChannelCountCallback2(PanasonicCamera2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DC);
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (response != null && response.getRoot() != null && response.getRoot().findChild("NrOfChannels") != null) {
            try {
                this.owner.mCameraInfo.channelCount = Integer.parseInt(response.getRoot().getChildValue("NrOfChannels"));
                this.owner.fetchPnpUrl();
                // Returning here stops the error report below from firing after the next step has
                // started.
                return;
            } catch (NumberFormatException e) {
            }
        } else if (response != null && response.getRoot() != null && response.getRoot().getChildValue("Error") != null
                && response.getRoot().getChildValue("Error").contains("session has expired")) {
            this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(-1), ErrorCode.INVALID_SESSION_ID);
            return;
        }

        // Reached after a NumberFormatException, such as an NrOfChannels of "" or "four", or when
        // the reply has neither NrOfChannels nor a session-expired Error.
        this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DC);
    }
}
