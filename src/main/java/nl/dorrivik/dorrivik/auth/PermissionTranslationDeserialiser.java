/*
 * Turns a JSON array of translation objects into a map keyed by each entry's id, so roles, groups
 * and functions can be looked up by id. A later duplicate id replaces an earlier one; the
 * HardwareText name goes through the deserializer registered with the same Gson.
 */
package nl.dorrivik.dorrivik.auth;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

class PermissionTranslationDeserialiser implements JsonDeserializer<HashMap<String, PermissionTranslation>> {
    @Override
    public HashMap<String, PermissionTranslation> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final HashMap<String, PermissionTranslation> values = new HashMap<>();
        final JsonArray jsonArray = json.getAsJsonArray();

        for (JsonElement je : jsonArray) {
            final PermissionTranslation permissionTranslation = context.deserialize(je, PermissionTranslation.class);
            values.put(permissionTranslation.id, permissionTranslation);
        }

        return values;
    }
}
