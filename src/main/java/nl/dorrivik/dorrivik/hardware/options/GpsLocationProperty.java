/*
 * Property whose only shown behaviour is building an Intent for GpsLocationActivity, with the
 * given value passed as the hardware id extra under a fully qualified key.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.content.Intent;

import nl.dorrivik.dorrivik.activities.gps.GpsLocationActivity;
import nl.dorrivik.dorrivik.hardware.definitions.Property;

public final class GpsLocationProperty extends Property {
    public GpsLocationProperty(Context context) {
        super(context);
    }

    @Override
    public final Intent getIntent(String value) {
        Intent i = new Intent(getContext(), GpsLocationActivity.class);
        i.putExtra("nl.dorrivik.dorrivik.activities.gps.PARAM_HARDWARE_ID", value);
        return i;
    }

}
