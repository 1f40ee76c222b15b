/*
 * Turns a JSON array of role objects into a map keyed by each role's roleId, with Gson's default
 * mapping for every element. A later element with the same roleId replaces an earlier one, and
 * input that is not an array makes getAsJsonArray throw.
 */
package nl.dorrivik.dorrivik.auth;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

class PermissionRoleDeserialiser implements JsonDeserializer<HashMap<String, PermissionRole>> {
    @Override
    public HashMap<String, PermissionRole> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final HashMap<String, PermissionRole> values = new HashMap<>();

        final JsonArray jsonArray = json.getAsJsonArray();

        for (JsonElement je : jsonArray) {
            PermissionRole permissionRole = context.deserialize(je, PermissionRole.class);

            values.put(permissionRole.roleId, permissionRole);
        }

        return values;
    }
}
