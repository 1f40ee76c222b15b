/*
 * Acts as a factory for camera handlers. Each constant overrides create to build its own
 * CloudCameraApi class from the found device, the listener that receives its events and the API
 * type. Callers pick a constant and call create without knowing the concrete class.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import com.zenvalin.sdk.CameraApiType;
import com.zenvalin.sdk.CameraDevice;
import com.zenvalin.sdk.CameraListener;

/**
 * The camera families CameraFactory tells apart, each building its own camera handler.
 */
public enum CameraType {
    /**
     * The two Panasonic constants differ only in the handler class they build, PanasonicCamera or
     * PanasonicCamera2.
     */
    PANASONIC_NOT_IPRO {
        @Override
        public CloudCameraApi create(CameraDevice device, CameraListener listener, CameraApiType apiType) {
            return new PanasonicCamera(device, listener, apiType);
        }
    },
    PANASONIC_IPRO {
        @Override
        public CloudCameraApi create(CameraDevice device, CameraListener listener, CameraApiType apiType) {
            return new PanasonicCamera2(device, listener, apiType);
        }
    },
    AXIS {
        @Override
        public CloudCameraApi create(CameraDevice device, CameraListener listener, CameraApiType apiType) {
            return new AxisCamera(device, listener, apiType);
        }
    },
    CLOUD_CAMERAS {
        @Override
        public CloudCameraApi create(CameraDevice device, CameraListener listener, CameraApiType apiType) {
            return new CloudCamera(device, listener, apiType);
        }
    };

    /**
     * Abstract, so a constant added without its own create does not compile.
     */
    public abstract CloudCameraApi create(CameraDevice device, CameraListener listener, CameraApiType apiType);
}
