package nl.dorrivik.dorrivik.websocket;

import android.content.Context;

import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

import nl.dorrivik.dorrivik.hardware.definitions.PropertyValue;

/**
 * Gson instance creator that builds every PropertyValue with the stored Android context, after
 * which Gson fills in its fields from the JSON.
 */
public final class PropertyValueCreator implements InstanceCreator {
    private Context context;

    public PropertyValueCreator(Context context) {
        this.context = context;
    }

    @Override
    public Object createInstance(Type type) {
        return new PropertyValue(context);
    }
}
