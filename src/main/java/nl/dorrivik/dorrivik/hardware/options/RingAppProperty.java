/*
 * Switch property whose execute and executeExternal both open an external app instead of changing
 * a value, and whose control config is a SensorSwitchConfig. Both methods do the same thing and
 * always return true.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import nl.dorrivik.data.models.HardwarePropertyValue;

public final class RingAppProperty extends SwitchProperty {

    public RingAppProperty(Context context) {
        super(context);
    }

    @Override
    public final boolean executeExternal(String value) {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.ringapp");

        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.ringapp"));
        }
        // NEW_TASK is required when starting an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        return true;
    }

    @Override
    public final boolean execute(String propertyId, String value, String extraData) {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.ringapp");

        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.ringapp"));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        return true;
    }

    @Override
    public final OptionConfig2 getActorControlConfig(Context context, HardwarePropertyValue value, String controlKey) {
        return new SensorSwitchConfig(context, this, value, controlKey);
    }
}
