/*
 * Property variant that can never be executed: execute always throws
 * UnsupportedOperationException, and everything else comes from Property.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;

import nl.dorrivik.dorrivik.hardware.definitions.Property;

public final class SpinnerProperty extends Property {

    public SpinnerProperty(Context context) {
        super(context);
    }

    @Override
    public final boolean execute(String hardwareId, String value, String name) {
        throw new UnsupportedOperationException("A spinner cannot be executed");
    }

}
