/*
 * Receives each camera found by discovery and a notice when the service disconnects.
 */
package com.zenvalin.camera_sniffer_android_lib.upnp_sniffer;

import com.zenvalin.sdk.CameraDevice;

public interface SnifferCallback {
    void onCameraFound(CameraDevice device);
    void onDisconnected();
}
