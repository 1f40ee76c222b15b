/*
 * Callback for hardware events: a property changed, a hardware property changed, hardware added
 * with its definition, or hardware removed.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;

public interface HardwareActionCallback {
    void onPropertyUpdated(String propertyName, String value);

    void onHardwareUpdated(String refId, String propertyName);

    void onHardwareAdded(HardwareDefinition definition, String event);

    void onHardwareRemoved(String event);
}
