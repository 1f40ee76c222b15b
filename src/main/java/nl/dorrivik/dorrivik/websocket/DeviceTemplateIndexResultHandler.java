/*
 * Asks the server for an index of device templates changed since a stored time, and turns the
 * returned index into a request for the full templates. requestTemplateIndex reads that time from
 * default shared preferences, under a key given by the hardware manager, and sends a
 * GetDeviceTemplateIndex message. handle parses the reply, collects the key of each KeyData entry
 * and passes the list to DeviceTemplateResultHandler.requestTemplates. The two steps are linked
 * only by messages sent through Dorrivik.sendMessage.
 */
package nl.dorrivik.dorrivik.websocket;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.websocket.keys.KeyData;
import nl.dorrivik.dorrivik.websocket.messages.GetDeviceTemplateIndex;
import nl.dorrivik.dorrivik.websocket.messages.GetDeviceTemplateIndexContent;
import nl.dorrivik.dorrivik.websocket.messages.GetDeviceTemplateIndexResult;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;

public final class DeviceTemplateIndexResultHandler extends BaseResultHandler {
    public DeviceTemplateIndexResultHandler() {
        super("GetDeviceTemplateIndexResult");
    }

    public static void requestTemplateIndex(Context context) {
        GetDeviceTemplateIndex getDeviceTemplateIndex;
        HardwareManager hardwareManager = ((Dorrivik) context.getApplicationContext()).getHardware();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When nothing is stored under the key yet, the fixed default string is sent, so a first
        // request still carries a modified-since value.
        String lastUpdated = preferences.getString(hardwareManager.getLastUpdatedKey(context), "2017-04-23T00:00:00");

        getDeviceTemplateIndex = new GetDeviceTemplateIndex();
        getDeviceTemplateIndex.Data = new GetDeviceTemplateIndexContent();

        // An empty stored string leaves TemplatesModifiedSinceUtcDateTime unset on the content
        // object.
        if (!lastUpdated.isEmpty()) {
            getDeviceTemplateIndex.Data.TemplatesModifiedSinceUtcDateTime = lastUpdated;
        }

        Dorrivik.sendMessage(getDeviceTemplateIndex);
    }

    @Override
    public void handle(WebsocketService service, String inputMessage) {
        Gson gson = GsonProvider.gson();

        GetDeviceTemplateIndexResult deviceTemplateResultHandler = gson.fromJson(inputMessage, GetDeviceTemplateIndexResult.class);
        List<String> keys = new ArrayList<>();
        // An empty index ends the handling here, so no template request is sent.
        if (deviceTemplateResultHandler.Data.isEmpty()) {
            return;
        }

        for (KeyData data : deviceTemplateResultHandler.Data) {
            keys.add(data.key);
        }

        // The keys keep the order of the index entries, and all of them go out in one template
        // request.
        DeviceTemplateResultHandler.requestTemplates(keys);
    }
}
