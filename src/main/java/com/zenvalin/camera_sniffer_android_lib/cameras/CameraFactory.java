/*
 * Maps a discovered device to a CameraType by brand and model, then asks that type to build the
 * CloudCameraApi implementation.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.sdk.CameraApiType;
import com.zenvalin.sdk.CameraBrands;
import com.zenvalin.sdk.CameraDevice;
import com.zenvalin.sdk.CameraListener;

public class CameraFactory {

  public static CloudCameraApi createCamera(final CameraDevice device,
        final CameraListener listener, final CameraApiType apiType) {
    return getCameraType(device).create(device, listener, apiType);
  }

  public static CameraType getCameraType(final CameraDevice device) {
    // The BL-C, BB-HCM and BB-HCE substrings are tested before brandKe, so a Panasonic model
    // matching both is PANASONIC_NOT_IPRO; other Panasonic models become PANASONIC_IPRO, and any
    // brand other than Panasonic or Axis falls back to CLOUD_CAMERAS.
    if (device.brand.equals(CameraBrands.brandPanasonic)) {
        if (device.model.contains("BL-C") || device.model.contains("BB-HCM") ||
            device.model.contains("BB-HCE"))
            return CameraType.PANASONIC_NOT_IPRO;
        else
        if (device.model.contains(CameraBrands.brandKe))
            return CameraType.CLOUD_CAMERAS;
        else
            return CameraType.PANASONIC_IPRO;

    }
    else if (device.brand.equals(CameraBrands.brandAxis))
        return CameraType.AXIS;
    else
        return CameraType.CLOUD_CAMERAS;
  }
}
