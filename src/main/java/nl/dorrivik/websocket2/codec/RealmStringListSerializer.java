/*
 * Writes a RealmList of RealmString as a JSON array of their names, for example two entries named
 * a and b give ["a","b"].
 */
package nl.dorrivik.websocket2.codec;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.realm.RealmList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.data.models.RealmString;

final class RealmStringListSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        RealmList realmList = (RealmList) src;
        // The names are copied into a plain list so the context serializes strings rather than
        // RealmString objects.
        List list = new ArrayList();
        for (Object realmObject : realmList) {
            list.add(((RealmString)realmObject).getName());
        }
        return context.serialize(list);
    }
}
