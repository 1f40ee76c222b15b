package com.zenvalin.sdk;

/**
 * A camera as the sniffers and camera handlers report it; the listener receives it as CameraInfo.
 */
public class CameraDevice extends CameraInfo {

    public CameraDevice(String brand, String model, String ip, String mac, String port) {
        super(brand, model, ip, mac, port);
    }
}
