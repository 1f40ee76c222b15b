/*
 * Maps any JSON element, whatever its content, to a new empty Option, so the element's data is
 * dropped and each call returns a distinct instance; the constructor only stores the Context.
 */
package nl.dorrivik.dorrivik.websocket.deserializers;

import android.content.Context;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import nl.dorrivik.dorrivik.hardware.definitions.Option;

/**
 * Deserializes any element into an empty Option.
 */
public final class OptionDeserializer implements JsonDeserializer {

    private final Context context;

    /**
     * OptionDeserializer constructor
     *
     * @param context   Context
     */
    public OptionDeserializer(Context context) {
        this.context = context;
    }

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // No part of json is read, so malformed content never fails here.
        return new Option();
    }
}
