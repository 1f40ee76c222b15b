package nl.dorrivik.dorrivik.websocket.deserializers;

import android.content.Context;

import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

import nl.dorrivik.dorrivik.hardware.definitions.Clients;

/**
 * Instance creator that builds Clients objects with the given context
 *
 * @see Clients
 */
public final class ClientsInstanceCreator implements InstanceCreator<Clients> {

    private Context context;

    /**
     * Constructor
     *
     * @param context   Context
     */
    public ClientsInstanceCreator(Context context) {
        this.context = context;
    }

    /**
     * Gson calls this whenever it needs a Clients object, so each one gets the Context. The
     * requested type is ignored, so subclasses are never built here.
     */
    @Override
    public final Clients createInstance(Type type) {
        return new Clients(this.context);
    }

}
