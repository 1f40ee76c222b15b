/*
 * Turns a hardware-definition JSON element into a HardwareDefinition using a private Gson instance
 * that is built once per deserializer. The constructor registers instance creators so that
 * HardwareDefinition, Clients and Property objects are created with the shared Context. It also
 * registers custom deserializers for property maps, translation maps and HardwareText. After Gson
 * fills the object, deserialize walks the parsed client properties and gives each one a reference
 * back to the definition that owns it.
 */
package nl.dorrivik.dorrivik.websocket.deserializers;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import nl.dorrivik.dorrivik.hardware.definitions.Clients;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareText;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.definitions.PropertyValue;
import nl.dorrivik.dorrivik.websocket.PropertyValueCreator;

/**
 * Deserializer for the HardwareDefinition object
 *
 * @see HardwareDefinition
 */
public class HardwareDefinitionDeserializer implements JsonDeserializer {

    private static final String TAG = "c";

    private final Context context;

    private static final HandlerThread loaderThread = new HandlerThread("getconfighandler-loader");

    static {
        loaderThread.start();
    }

    private static final Handler loaderHandler = new Handler(loaderThread.getLooper());

    static {
        loaderThread.quit();
    }

    private Gson gson;

    /**
     * HardwareDefinitionDeserializer's constructor
     *
     * @param context   Context
     */
    public HardwareDefinitionDeserializer(Context context) {
        this.context = context;

        GsonBuilder gsonBuilder = new GsonBuilder();
        // The anonymous TypeToken subclasses capture the full generic types, so these two adapters
        // fire only for fields declared exactly as LinkedHashMap<String, Property> or
        // HashMap<String, HashMap<String, String>>, not for other map types.
        Type propertyMapType = new TypeToken<LinkedHashMap<String, Property>>() {
        }.getType();
        Type translationsMapType = new TypeToken<HashMap<String, HashMap<String, String>>>(){}.getType();
        gsonBuilder.registerTypeAdapter(HardwareDefinition.class, new HardwareDefinitionInstanceCreator(this.context));
        gsonBuilder.registerTypeAdapter(Clients.class, new ClientsInstanceCreator(this.context));
        gsonBuilder.registerTypeAdapter(Property.class, new PropertyInstanceCreator(this.context));
        gsonBuilder.registerTypeAdapter(PropertyValue.class, new PropertyValueCreator(this.context));
        gsonBuilder.registerTypeAdapter(propertyMapType, new PropertyMapDeserializer(context));
        gsonBuilder.registerTypeAdapter(translationsMapType, new TranslationMapDeserializer());
        gsonBuilder.registerTypeAdapter(HardwareText.class, new HardwareTextDeserializer());
        this.gson = gsonBuilder.create();

    }

    @Override
    public HardwareDefinition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Uses the private gson rather than the passed-in context, so the adapters registered in
        // the constructor apply; a JSON null yields null here, which is returned unchanged.
        HardwareDefinition hardwareDefinition = gson.fromJson(json, HardwareDefinition.class);
        if(hardwareDefinition == null){
            return null;
        }

        // Runs after fromJson returns, so that each Property points at the finished definition; it
        // relies on getClients() and its property map being non-null, otherwise the loop throws.
        for(Map.Entry<String, Property> entry : hardwareDefinition.getClients().getProperties().entrySet()){
            Property property = entry.getValue();
            property.setHardwareDefinition(hardwareDefinition);
        }

        return hardwareDefinition;
    }
}
