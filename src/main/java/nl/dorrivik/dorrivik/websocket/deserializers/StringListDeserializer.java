/*
 * Turns a JSON array into a list of strings, one per element, where each string is the element's
 * JSON text from toString. A string element a is therefore stored with its quotes as "a", and an
 * object stays as serialized JSON.
 */
package nl.dorrivik.dorrivik.websocket.deserializers;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.data.models.Hardware;

public class StringListDeserializer implements JsonDeserializer<Object> {

    private static final String TAG = "d";

    private final Context context;

    private static final HandlerThread loaderThread = new HandlerThread("getconfighandler-loader");

    static {
        loaderThread.start();
    }

    private static final Handler loaderHandler = new Handler(loaderThread.getLooper());

    public StringListDeserializer(Context context) {
        this.context = context;
    }

    @Override
    public List<String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Input other than an array throws from getAsJsonArray; an empty array yields an empty
        // list.
        JsonArray children = json.getAsJsonArray();

        List<String> devices = new ArrayList<>();

        for (JsonElement child : children) {
            String device = child.toString();
            devices.add(device);
        }

        return devices;
    }

    /**
     * Wraps a list of Hardware in a final field; the list reference is stored as given, not
     * copied.
     */
    public static final class HardwareListHolder {
        public final List<Hardware> hardwareList;
        public HardwareListHolder(List<Hardware> hardwareList) {
            this.hardwareList = hardwareList;
        }
    }

}
