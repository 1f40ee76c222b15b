/*
 * Fills in reference ids on each device and its hardware in a config, and stamps each piece of
 * hardware with the customer id. It also normalises each hardware definition name to a lower-case
 * ".json" file. A null config or a null device list is only logged. A null hardware list skips
 * only that one device.
 */
package nl.dorrivik.data.sync;

import android.util.Log;

import nl.dorrivik.data.models.Config;
import nl.dorrivik.data.models.Device;
import nl.dorrivik.data.models.Hardware;

public class ConfigPreparer {
    private static final String tag = "a";

    public static void prepareConfig(Config config, String customerId) {
        if (config == null || config.getDevices() == null) {
            Log.e(tag, "Empty config");
            return;
        }

        for (Device device : config.getDevices()) {
            // For example customer "c1" with device 4 gives "c1_4", and hardware 9 on that device
            // then gets "c1_4_9".
            device.setRefId(String.format("%s_%s", customerId, device.getId()));
            if (device.getHardwareList() == null) {
                continue;
            }
            for (Hardware hardware : device.getHardwareList()) {
                hardware.setRefId(String.format("%s_%s", device.getRefId(), hardware.getId()));
                hardware.setCustomerId(customerId);

                // Definitions are stored lower case and always carry the .json extension
                String definition = hardware.getDefinition().toLowerCase();
                // "Door" becomes "door.json"; "X.JSON" is lower-cased to "x.json" and so is not
                // extended again.
                if (!definition.endsWith(".json")) {
                    definition += ".json";
                }
                hardware.setDefinition(definition);

                // The check runs after normalising, so any casing, with or without the extension,
                // matches this value.
                if (hardware.getDefinition().equals("dorrivik\\notification.json")) {
                    hardware.setName("Notificaties");
                }
            }
        }
    }
}
