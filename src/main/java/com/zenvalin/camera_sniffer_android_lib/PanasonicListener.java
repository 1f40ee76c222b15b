package com.zenvalin.camera_sniffer_android_lib;

import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.panasonic.SnifferListener;
import com.zenvalin.sdk.CameraDevice;
import com.zenvalin.sdk.ErrorCode;

/**
 * Forwards Panasonic sniffer events to the owner. Cameras go through addCamera so they are
 * filtered and reported only once.
 */
class PanasonicListener implements SnifferListener {

    final CameraSniffer owner;

    PanasonicListener(CameraSniffer owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        String tag = "CameraSniffer";
        String msg = "On error on Panasonic Sniffer";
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
