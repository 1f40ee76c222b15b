/*
 * Gives Gson a Property built with the stored Android Context whenever it needs a fresh Property,
 * so parsed fields are filled into an object that already holds that Context.
 */
package nl.dorrivik.dorrivik.websocket.deserializers;

import android.content.Context;

import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

import nl.dorrivik.dorrivik.hardware.definitions.Property;

public final class PropertyInstanceCreator implements InstanceCreator<Property> {

    private Context context;

    /**
     * PropertyInstanceCreator constructor
     *
     * @param context   Context
     */
    public PropertyInstanceCreator(Context context) {
        this.context = context;
    }

    @Override
    public final Property createInstance(Type type) {
        return new Property(this.context);
    }

}
