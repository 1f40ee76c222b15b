/*
 * Turns a JSON array of strings into a RealmList of RealmString, one per element and in the same
 * order; for example ["a","b"] gives two entries. A non-array input fails on the cast.
 */
package nl.dorrivik.websocket2.codec;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.realm.RealmList;

import java.lang.reflect.Type;

import nl.dorrivik.data.models.RealmString;

final class RealmStringListDeserializer implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
        RealmList realmList = new RealmList();

        for (JsonElement e : (JsonArray) json) {
            realmList.add(new RealmString(e.getAsString()));
        }
        return realmList;
    }
}
