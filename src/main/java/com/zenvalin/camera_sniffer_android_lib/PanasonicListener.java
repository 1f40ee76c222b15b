/*
 * Forwards cameras found by the Panasonic sniffer to CameraSniffer.addCamera, which applies the
 * brand filter, drops MACs already seen and splits the address into IP and port; onStart only
 * logs.
 */
package com.zenvalin.camera_sniffer_android_lib;

import android.util.Log;

import com.zenvalin.camera_sniffer_android_lib.panasonic.SnifferListener;
import com.zenvalin.sdk.CameraDevice;

class PanasonicListener implements SnifferListener {

    final CameraSniffer owner;

    PanasonicListener(CameraSniffer owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        String tag = "CameraSniffer";
        String msg = "On start on Panasonic Sniffer";
        Log.d(tag, msg);
    }

    @Override
    public void onCameraFound(CameraDevice camera) {
        this.owner.addCamera(camera);
    }
}
