/*
 * Reads a JSON array of objects holding "lang" and "text" into a HardwareText whose name map goes
 * from language code to text; for example, [{"lang":"en","text":"Lamp"}] gives {en=Lamp}.
 */
package nl.dorrivik.dorrivik.websocket.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

import nl.dorrivik.dorrivik.hardware.definitions.HardwareText;

public final class HardwareTextDeserializer implements JsonDeserializer {

    private static final String TAG = TranslationMapDeserializer.class.getSimpleName();

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        HardwareText hardwareText = new HardwareText();
        HashMap<String, String> names = new HashMap<>();

        JsonArray jsonArray = json.getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // Elements without "lang" are skipped, while one with "lang" but no "text" makes get
            // return null and throws. A repeated language keeps the last text.
            if (jsonObject.has("lang")) {

                String lang = jsonObject.get("lang").getAsString();
                String name = jsonObject.get("text").getAsString();
                names.put(lang, name);

            }
        }

        hardwareText.setName(names);

        return hardwareText;
    }

}
