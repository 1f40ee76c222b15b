/*
 * Slider-based meter with a fixed range of 0 to 1300 that cannot be executed: execute always
 * throws UnsupportedOperationException.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;

public final class PowerMeterProperty extends SliderProperty {

    public PowerMeterProperty(Context context) {
        super(context);
        setMaxValue(1300.0F);
        setMinValue(0.0F);
    }

    @Override
    public final boolean execute(String action, String value, String extraData) {
        throw new UnsupportedOperationException("Powermeter cannot be executed");
    }

}
