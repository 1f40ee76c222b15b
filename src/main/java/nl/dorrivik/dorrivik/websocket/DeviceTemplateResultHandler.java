/*
 * Requests full device templates by key and applies each template in the reply. Each template
 * string is parsed twice, into a full HardwareDefinition and into a MinimalDefinition. A
 * PERMISSIONS template is saved as the permissions file and reloaded into the PermissionManager.
 * Any other template is cached in the HardwareManager's two maps and written to the definitions
 * directory, and if it is grid-visible it updates the matching Hardware records in Realm and posts
 * them on the EventBus. The last-updated time is set from the message time only when no exception
 * escapes the loop.
 */
package nl.dorrivik.dorrivik.websocket;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.MinimalDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.websocket.deserializers.HardwareDefinitionDeserializer;
import nl.dorrivik.dorrivik.websocket.deserializers.MinimalDefinitionInstanceCreator;
import nl.dorrivik.dorrivik.websocket.deserializers.StringListDeserializer;
import nl.dorrivik.dorrivik.websocket.device.DeviceSynchronizer;
import nl.dorrivik.dorrivik.websocket.messages.GetDeviceTemplate;
import nl.dorrivik.dorrivik.websocket.messages.GetDeviceTemplateResult;
import nl.dorrivik.data.models.Device;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;

public class DeviceTemplateResultHandler extends BaseResultHandler {
    private static final String TAG = "h";

    public DeviceTemplateResultHandler() {
        super("GetDeviceTemplateResult");
    }

    /**
     * Adds every key in order to the message's mKey list and sends a single message, and an empty
     * list still sends a message with no keys.
     */
    public static void requestTemplates(List<String> keys) {
        GetDeviceTemplate message = new GetDeviceTemplate();
        for (String key : keys) {
            message.Data.mKey.add(key);
        }

        Dorrivik.sendMessage(message);
    }

    @Override
    public void handle(WebsocketService service, String inputMessage) {
        GetDeviceTemplateResult getDeviceTemplate;
        HardwareManager hardwareManager = ((Dorrivik) service.context.getApplicationContext()).getHardware();
        PermissionManager permissionManager = ((Dorrivik) service.context.getApplicationContext()).getPermissionManager();
        Gson gson;

        String hardwareDir = hardwareManager.getDefinitionsDirectory();
        String permissionsDir = permissionManager.getPermissionPath(service.context);

        Log.d(TAG, "Received message GetDeviceTemplate");

        GsonBuilder propertiesGsonBuilder = GsonProvider.gsonBuilder();
        Type propertiesType = new TypeToken<LinkedHashMap<String, Property>>() {
        }.getType();

        Type metaDataType = new TypeToken<HashMap<String, HashMap<String, String>>>() {
        }.getType();

        propertiesGsonBuilder.registerTypeAdapter(HardwareDefinition.class, new HardwareDefinitionDeserializer(service.context));

        Type listType = new TypeToken<List<String>>() {
        }.getType();
        GsonBuilder listGsonBuilder = GsonProvider.gsonBuilder();
        // This builder parses the outer result message, so any List<String> it holds is read
        // through StringListDeserializer.
        listGsonBuilder.registerTypeAdapter(listType, new StringListDeserializer(service.context));
        gson = propertiesGsonBuilder.create();

        // This is a plain GsonBuilder rather than one from GsonProvider, so it parses
        // MinimalDefinition with default Gson settings plus only this instance creator.
        GsonBuilder minimalGsonBuilder = new GsonBuilder();
        minimalGsonBuilder.registerTypeAdapter(MinimalDefinition.class, new MinimalDefinitionInstanceCreator(service.context));

        Gson minimalGsonParser = minimalGsonBuilder.create();

        try {
            Log.d(TAG, "Parsing hardware definitions");

            // Parse all template requests.
            getDeviceTemplate = listGsonBuilder.create().fromJson(inputMessage, GetDeviceTemplateResult.class);

            // One Realm instance serves every template in the message and is closed in the finally
            // block below.
            Realm realm = Dorrivik.getRealm();
            try {
            for (String message : getDeviceTemplate.Data) {
                HardwareDefinition hardwareDefinition;
                MinimalDefinition minimalDefinition;
                // A template that fails either parse is logged and skipped, and the remaining
                // templates are still processed.
                try {
                    hardwareDefinition = gson.fromJson(message, HardwareDefinition.class);
                    minimalDefinition = minimalGsonParser.fromJson(message, MinimalDefinition.class);
                } catch (Exception ex) {
                    Log.e(TAG, "failed to parse the hardwaredefinition", ex);
                    continue;
                }

                // check where to save the file.
                String path = hardwareDir;
                // A PERMISSIONS template is written as "permissions.json" in the permissions
                // directory and passed raw to the permission manager, then skips the map caching,
                // the definition file and the Realm update.
                if (hardwareDefinition.getType().equals("PERMISSIONS")) {
                    path = permissionsDir;

                    saveDefinitionFile(path, "permissions.json", message);

                    permissionManager.reload(message);
                    continue;
                }

                // save data to the hardwaremanager.
                hardwareManager.definitions.put(hardwareDefinition.getKey().toLowerCase(), hardwareDefinition);
                hardwareManager.minimalDefinitions.put(hardwareDefinition.getKey().toLowerCase(), minimalDefinition);

                // exception for cameramanager check. It should be cameramanager\\camera.json and cameramanager\\camera.
                if (hardwareDefinition.getKey().toLowerCase().equals("cameramanager\\camera.json")) {
                    // For example, the key "CameraManager\camera.json" is stored under both
                    // "cameramanager\camera.json" and "cameramanager\camera", pointing to the same
                    // two objects.
                    hardwareManager.definitions.put("cameramanager\\camera", hardwareDefinition);
                    hardwareManager.minimalDefinitions.put("cameramanager\\camera", minimalDefinition);
                }

                // Backslashes become underscores, so "CameraManager\camera.json" becomes
                // "CameraManager_camera.json", which saveDefinitionFile then lowercases to
                // "cameramanager_camera.json".
                String fileName = hardwareDefinition.getKey().replace("\\", "_");

                // Save the hardwaredefinition to file.
                saveDefinitionFile(path, fileName, message);

                // If it should be shown on the grid a lifestyle report should be created
                if (hardwareDefinition.getClients().visibleOnGrid()) {
                    // The Realm query matches Definition against the key in its original case,
                    // unlike the lowercased map keys. Each matching Hardware gets its translated
                    // name even when it has no Device and is skipped for lifestyle reports.
                    realm.executeTransaction(realm1 -> {
                        // Now make sure to create the lifestyle reports for this definition.
                        RealmResults<Hardware> hardwareItems = realm1.where(Hardware.class).equalTo("Definition", hardwareDefinition.getKey()).findAll();
                        for (Hardware hardware : hardwareItems) {
                            // the config may have been stored before this template came, without the type name
                            hardware.setHardwareName(((Dorrivik) service.context.getApplicationContext()).getDataComponent().translate(minimalDefinition.getName()));
                            Device device = realm1.where(Device.class).equalTo("HardwareList.refId", hardware.getRefId()).findFirst();
                            if (device == null) {
                                continue;
                            }
                            DeviceSynchronizer.updateLifestyleReports(hardwareDefinition, realm1, hardware, device.getId());
                        }

                        // Post a detached copy of the matching hardware list.
                        StringListDeserializer.HardwareListHolder holder = new StringListDeserializer.HardwareListHolder(realm1.copyFromRealm(hardwareItems));
                        // The posted holder lists every matching Hardware, including those skipped
                        // for lack of a Device, and it is posted from inside the transaction
                        // callback.
                        EventBus.getDefault().post(holder);
                    });
                }
            }

            } finally {
                // Runs whether or not the loop finishes; an exception still reaches the outer
                // catch afterwards.
                realm.close();
            }

            Log.d(TAG, "Hardware definitions parsed");
        } catch (Exception ex) {
            Log.e(TAG, "failed to parse the hardwaredefinition", ex);
            return;
        }

        // all parsed. Set last updated date.
        ((Dorrivik) service.context).getHardware().setLastUpdated(service.context, getDeviceTemplate.Time);
    }

    /**
     * Creates the directory when it is missing. A failed mkdirs is only logged, and the write then
     * fails and logs too. The name is lowercased, a target outside the directory is refused, and
     * an existing file is overwritten with the UTF-8 content.
     */
    private static void saveDefinitionFile(String path, String fileName, String content) {
        File dir = new File(path);
        if (!dir.exists()) {
            Log.w(TAG, "No path exists, creating path " + path);
            if (!dir.mkdirs()) {
                Log.e(TAG, "Failed to create director to save hardware definitions");
            }
        }

        File newFile = new File(dir, fileName.toLowerCase());
        // A name whose forward slashes or ".." segments resolve outside the directory, such as
        // "../other", is rejected here because backslashes were already turned into underscores.
        if (!isInsideDirectory(dir, newFile)) {
            Log.e(TAG, String.format("Skipping file %s outside of %s", fileName, dir));
            return;
        }

        // The stream is closed in finally whether or not the write succeeds, and a close failure
        // is only logged.
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(newFile, false);
            stream.write(content.getBytes(Charset.forName("UTF-8")));
        } catch (FileNotFoundException ex) {
            Log.e(TAG, String.format("Failed to save file %s", dir), ex);
        } catch (IOException ex) {
            Log.e(TAG, String.format("IOException occured for %s", dir), ex);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    Log.e(TAG, String.format("Failed to close output stream %s", dir), ex);
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix check. A path that cannot
     * be resolved counts as outside, so that file is skipped.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                // The trailing separator stops a sibling such as "/data/defs2/x" from matching the
                // base "/data/defs".
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException ex) {
            Log.e(TAG, String.format("Failed to resolve path for %s", file), ex);
            return false;
        }
    }
}
