package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;

import nl.dorrivik.dorrivik.hardware.definitions.Property;

/**
 * Property of type NOTIFICATION. It is made from the generically parsed property through
 * {@link #fromProperty(Property)} like the other typed properties and keeps the base behaviour.
 */
public final class NotificationProperty extends Property {

    public NotificationProperty(Context context) {
        super(context);
    }
}
