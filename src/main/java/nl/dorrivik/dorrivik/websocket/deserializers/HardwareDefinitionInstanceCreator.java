package nl.dorrivik.dorrivik.websocket.deserializers;

import android.content.Context;

import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;

/**
 * Instance creator that builds HardwareDefinition objects with the given context
 *
 * @see HardwareDefinition
 */
public final class HardwareDefinitionInstanceCreator implements InstanceCreator<HardwareDefinition> {

    private Context context;

    /**
     * HardwareDefinitionInstanceCreator constructor
     *
     * @param context   Context
     */
    public HardwareDefinitionInstanceCreator(Context context) {
        this.context = context;
    }

    /**
     * Gson would otherwise build the object without this Context. Every HardwareDefinition it
     * creates gets the one held here, whatever type is requested.
     */
    @Override
    public final HardwareDefinition createInstance(Type type) {
        return new HardwareDefinition(this.context);
    }

}
