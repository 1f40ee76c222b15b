/*
 * Bridges the UPnP sniffer's callbacks to CameraSniffer. Found cameras go to addCamera, and a
 * disconnect is logged and reported to the CameraListener as ERROR_STARTING_SNIFFER with a null
 * camera.
 */
package com.zenvalin.camera_sniffer_android_lib;

import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.upnp_sniffer.SnifferCallback;
import com.zenvalin.sdk.CameraDevice;
import com.zenvalin.sdk.ErrorCode;

class UpnpListener implements SnifferCallback {

    final CameraSniffer owner;

    UpnpListener(CameraSniffer owner) {
        this.owner = owner;
    }

    @Override
    public void onDisconnected() {
        String tag = "CameraSniffer";
        String msg = "Error initiate PnPSniffer";
        Log.d(tag, msg);
        //Return the error
        if(this.owner.listener != null)
            this.owner.listener.onError(null, ErrorCode.ERROR_STARTING_SNIFFER);
    }

    @Override
    public void onCameraFound(CameraDevice camera) {
        this.owner.addCamera(camera);
    }
}
