/*
 * Checks how brand and model choose a camera family, and that each family's create returns its own
 * camera class. In these cases Panasonic models map to three different families, AXIS maps to its
 * own family, and the brand "Other" falls to cloud cameras.
 */
package com.zenvalin.camera_sniffer_android_lib.cameras;

import static org.junit.Assert.assertEquals;

import com.zenvalin.sdk.CameraDevice;

import org.junit.Test;

public class CameraFactoryTest {

    /**
     * Address, MAC and port are fixed, so only brand and model can change the chosen type.
     */
    private static CameraType type(String brand, String model) {
        return CameraFactory.getCameraType(new CameraDevice(brand, model, "127.0.0.1", "00-11-22-33-44-55", "80"));
    }

    @Test
    public void brandAndModelPickTheCameraFamily() {
        assertEquals(CameraType.PANASONIC_NOT_IPRO, type("PANASONIC", "BL-C210"));
        assertEquals(CameraType.PANASONIC_NOT_IPRO, type("PANASONIC", "BB-HCM511"));
        assertEquals(CameraType.CLOUD_CAMERAS, type("PANASONIC", "K-EW114"));
        assertEquals(CameraType.PANASONIC_IPRO, type("PANASONIC", "WV-SW155"));
        assertEquals(CameraType.AXIS, type("AXIS", "M1011"));
        assertEquals(CameraType.CLOUD_CAMERAS, type("Other", "IPC"));
    }

    @Test
    public void eachFamilyBuildsItsOwnCamera() {
        CameraDevice device = new CameraDevice("PANASONIC", "BB-HCM511", "127.0.0.1", "00-11-22-33-44-55", "80");
        // The camera is built with null for both of its other arguments, so construction alone
        // must not depend on them.
        assertEquals(PanasonicCamera.class, CameraType.PANASONIC_NOT_IPRO.create(device, null, null).getClass());
        assertEquals(PanasonicCamera2.class, CameraType.PANASONIC_IPRO.create(device, null, null).getClass());
        assertEquals(AxisCamera.class, CameraType.AXIS.create(device, null, null).getClass());
        assertEquals(CloudCamera.class, CameraType.CLOUD_CAMERAS.create(device, null, null).getClass());
    }
}
