package com.zenvalin.camera_sniffer_android_lib.upnp_sniffer;

import org.c.a.d.d.d_2;
import org.c.a.d.d.k;

/**
 * Wraps a device for display. Equality and hash use the wrapped device only, so two labels of one
 * device are equal.
 */
public class DeviceLabel {

    final CameraDiscoveryListener owner;

    public d_2 device;

    public DeviceLabel(CameraDiscoveryListener owner, d_2 device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public String toString() {
        String displayString =
                (device.d != null && device.d.b != null)
                        ? device.d.b
                        : createDefaultDeviceString(device);

        if (device.k()) {
            return displayString;
        } else {
            return displayString + " *";
        }
    }

    /**
     * Joins device.d.c.a, the name part and the model part. Example: a="Foo Cam X1", c="X1",
     * c.a="Foo" gives name "Cam" and model "X1", so the result is "Foo Cam X1".
     */
    protected String createDefaultDeviceString(d_2 device) {
        String namePart = null;
        String modelPart;
        if (device.d != null && device.d.d != null) {
            k modelDetails = device.d.d;
            // Name part, without a trailing model part
            if (modelDetails.a != null) {
                if (modelDetails.c != null && modelDetails.a.endsWith(modelDetails.c)) {
                    namePart = modelDetails.a.substring(0, modelDetails.a.length() - modelDetails.c.length());
                } else {
                    namePart = modelDetails.a;
                }
            }
            // Model part, left out when the name part already starts with it
            if (namePart != null) {
                if (modelDetails.c != null && !namePart.startsWith(modelDetails.c)) {
                    modelPart = modelDetails.c;
                } else {
                    modelPart = "";
                }
            } else {
                // With no name part, the model part is used whole and trimmed when appended.
                modelPart = modelDetails.c;
            }
        } else {
            modelPart = null;
        }
        StringBuilder sb = new StringBuilder();
        if (device.d != null && device.d.c != null) {
            if (namePart != null && device.d.c.a != null) {
                if (namePart.startsWith(device.d.c.a)) {
                    namePart = namePart.substring(device.d.c.a.length());
                }
                namePart = namePart.trim();
            }
            if (device.d.c.a != null) {
                sb.append(device.d.c.a);
            }
        }
        // Empty parts add no leading space, so the result can be an empty string.
        sb.append(namePart != null && namePart.length() > 0 ? " " + namePart : "");
        sb.append(modelPart != null && modelPart.length() > 0 ? " " + modelPart.trim() : "");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceLabel that = (DeviceLabel) o;

        return device.equals(that.device);

    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }
}
