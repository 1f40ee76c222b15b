/*
 * Handles the server's reply that carries the camera's PnP URL during an add. The URL is kept in
 * the owner's mCameraInfo for later steps, and the flow moves on to choosing a zone. A missing
 * PnPURL element or a failed call stops the add with ERROR_ADDING_CAMERA_DCI and id -1.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.camera_sniffer_android_lib.network.b.ServerResponseListener;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.ServerResponse;
import com.zenvalin.sdk.ErrorCode;

/**
 * Stores the PnPURL value in mCameraInfo.pnpUrl, then asks for the zone to add the camera to.
 */
class PnpUrlCallback2 implements ServerResponseListener {
    final PanasonicCamera2 owner;

    PnpUrlCallback2(PanasonicCamera2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DCI);
    }

    @Override
    public void onResponse(ServerResponse response) {
        // Only the element's presence is checked; its value is stored exactly as getChildValue
        // returns it.
        if (response != null && response.getRoot() != null && response.getRoot().findChild("PnPURL") != null) {
            this.owner.mCameraInfo.pnpUrl = response.getRoot().getChildValue("PnPURL");
            this.owner.provideZoneWhereAddCamera();
        } else {
            this.owner.mCameraWizardListener.onErrorDetailed(this.owner.getCameraDevice(), Integer.valueOf(-1), ErrorCode.ERROR_ADDING_CAMERA_DCI);
        }
    }
}
