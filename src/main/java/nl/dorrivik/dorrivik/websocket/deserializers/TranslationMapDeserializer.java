/*
 * Parses a JSON object whose members each hold an array of {"lang","text"} objects into a map from
 * member key to a language-to-text map. For example, {"title":[{"lang":"en","text":"Hi"}]} gives
 * {title={en=Hi}}.
 */
package nl.dorrivik.dorrivik.websocket.deserializers;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TranslationMapDeserializer implements JsonDeserializer {

    private static final String TAG = "j";

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        return parseTranslations(json);
    }

    private static HashMap<String, HashMap<String, String>> parseTranslations(JsonElement json) throws JsonParseException {

        HashMap<String, HashMap<String, String>> deserialized = new HashMap<>();

        // Only NullPointerException is caught below, so a non-object input, a member whose value
        // is not an array, or an array element that is not an object throws out of the method.
        JsonObject jsonObject = json.getAsJsonObject();

        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();//will return members of your object

        for (Map.Entry<String, JsonElement> entry: entries) {
            JsonArray jsonArray = entry.getValue().getAsJsonArray();

            HashMap<String, String> langList = new HashMap<>();

            String locKey = entry.getKey();

            for (JsonElement jsonElement : jsonArray) {
                try {
                    JsonObject element = jsonElement.getAsJsonObject();
                    // Elements without "text" are skipped. One with "text" but no "lang" gets null
                    // from get; the resulting NullPointerException is logged and that element
                    // dropped. A repeated language keeps the last text.
                    if (element.has("text")) {
                        String text = element.get("text").getAsString();
                        String lang = element.get("lang").getAsString();
                        langList.put(lang, text);
                    }
                } catch (NullPointerException e) {
                    Log.e(TAG, "Couldn't find text", e);
                }
            }

            // A key whose array has no usable entries still gets an empty inner map.
            deserialized.put(locKey, langList);
        }

        return deserialized;
    }

}
