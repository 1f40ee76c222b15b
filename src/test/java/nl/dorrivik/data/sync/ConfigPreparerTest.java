/*
 * Runs prepareConfig on a plain config with one device holding one hardware item, with no Realm
 * involved. It expects reference ids joining customer, device and hardware, the customer id copied
 * onto the hardware, the definition lower-cased with ".json" appended, and a display name filled
 * in.
 */
package nl.dorrivik.data.sync;

import static org.junit.Assert.assertEquals;

import nl.dorrivik.data.models.Config;
import nl.dorrivik.data.models.Device;
import nl.dorrivik.data.models.Hardware;
import org.junit.Test;

public class ConfigPreparerTest {
    @Test
    public void givesRefIdsAndNormalisesDefinitions() {
        Hardware hardware = new Hardware();
        hardware.setId("3");
        hardware.setDefinition("Dorrivik\\Notification");
        Device device = new Device();
        device.setId("5");
        device.getHardwareList().add(hardware);
        Config config = new Config();
        config.getDevices().add(device);

        ConfigPreparer.prepareConfig(config, "c1");

        assertEquals("c1_5", device.getRefId());
        assertEquals("c1_5_3", hardware.getRefId());
        assertEquals("c1", hardware.getCustomerId());
        assertEquals("dorrivik\\notification.json", hardware.getDefinition());
        assertEquals("Notificaties", hardware.getName());
    }
}
