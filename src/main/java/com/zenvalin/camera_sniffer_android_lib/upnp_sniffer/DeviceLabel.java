/*
 * Wraps a UPnP Device for display and identity; equality and hashing come from the device alone,
 * so two labels of one device compare equal. toString shows the friendly name when the details
 * have one; otherwise it shows a name built by createDefaultDeviceString from the manufacturer,
 * model name and model number. It appends " *" while the device is not fully hydrated.
 * CameraDiscoveryListener reads the wrapped device through it.
 */
package com.zenvalin.camera_sniffer_android_lib.upnp_sniffer;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.ModelDetails;

public class DeviceLabel {

    final CameraDiscoveryListener owner;

    public Device device;

    public DeviceLabel(CameraDiscoveryListener owner, Device device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public String toString() {
        String displayString =
                (device.getDetails() != null && device.getDetails().getFriendlyName() != null)
                        ? device.getDetails().getFriendlyName()
                        : createDefaultDeviceString(device);

        if (device.isFullyHydrated()) {
            return displayString;
        } else {
            return displayString + " *";
        }
    }

    /**
     * Joins the manufacturer, the name part and the model part. Example: model name "Foo Cam X1",
     * model number "X1" and manufacturer "Foo" give name "Cam" and model "X1", so the result is "Foo Cam X1".
     */
    protected String createDefaultDeviceString(Device device) {
        String namePart = null;
        String modelPart;
        if (device.getDetails() != null && device.getDetails().getModelDetails() != null) {
            ModelDetails modelDetails = device.getDetails().getModelDetails();
            // Name part, without a trailing model part
            if (modelDetails.getModelName() != null) {
                if (modelDetails.getModelNumber() != null && modelDetails.getModelName().endsWith(modelDetails.getModelNumber())) {
                    // Cuts the model number off the end of the model name.
                    namePart = modelDetails.getModelName().substring(0, modelDetails.getModelName().length() - modelDetails.getModelNumber().length());
                } else {
                    namePart = modelDetails.getModelName();
                }
            }
            // Model part, left out when the name part already starts with it
            if (namePart != null) {
                // A name part that already begins with the model number would show it twice, so
                // the model part is left empty; with no name part the number stands alone.
                if (modelDetails.getModelNumber() != null && !namePart.startsWith(modelDetails.getModelNumber())) {
                    modelPart = modelDetails.getModelNumber();
                } else {
                    modelPart = "";
                }
            } else {
                modelPart = modelDetails.getModelNumber();
            }
        } else {
            // With no model details both parts stay null and only the manufacturer can appear.
            modelPart = null;
        }
        StringBuilder sb = new StringBuilder();
        if (device.getDetails() != null && device.getDetails().getManufacturerDetails() != null) {
            if (namePart != null && device.getDetails().getManufacturerDetails().getManufacturer() != null) {
                // Strips a leading manufacturer so it is not printed twice; trimming then removes
                // the leftover space.
                if (namePart.startsWith(device.getDetails().getManufacturerDetails().getManufacturer())) {
                    namePart = namePart.substring(device.getDetails().getManufacturerDetails().getManufacturer().length());
                }
                namePart = namePart.trim();
            }
            if (device.getDetails().getManufacturerDetails().getManufacturer() != null) {
                sb.append(device.getDetails().getManufacturerDetails().getManufacturer());
            }
        }
        // Each part gets a leading space, so with no manufacturer the result starts with a space,
        // and with no details at all it is empty.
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
