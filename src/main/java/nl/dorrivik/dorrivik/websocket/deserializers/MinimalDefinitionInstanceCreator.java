package nl.dorrivik.dorrivik.websocket.deserializers;

import android.content.Context;

import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

import nl.dorrivik.dorrivik.hardware.definitions.MinimalDefinition;

/**
 * Instance creator that builds MinimalDefinition objects with the given context
 *
 * @see MinimalDefinition
 */
public final class MinimalDefinitionInstanceCreator implements InstanceCreator<MinimalDefinition> {

    private Context context;

    /**
     * MinimalDefinitionInstanceCreator constructor
     *
     * @param context   Context
     */
    public MinimalDefinitionInstanceCreator(Context context) {
        this.context = context;
    }

    /**
     * Gson would otherwise build the object without this Context. Every MinimalDefinition it
     * creates gets the one held here, whatever type is requested.
     */
    @Override
    public final MinimalDefinition createInstance(Type type) {
        return new MinimalDefinition(this.context);
    }

}
