/*
 * Pairs a definition Property with its stored HardwarePropertyValue. Both fields start as null.
 */
package nl.dorrivik.dorrivik.activities.hardware.details;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.HardwarePropertyValue;

public final class HardwarePropertyEntry
{
    public Property property;
    public HardwarePropertyValue value;
}
