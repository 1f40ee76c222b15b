/*
 * Loads hardware definition JSON from the app's files directory and its bundled assets, and keys
 * each definition by a lowercase relative path ending in ".json". The constructor first indexes
 * the asset definitions and parses lightweight minimal definitions on the calling thread. It then
 * posts a parse of the legacy "hardware" assets to one background HandlerThread shared by every
 * instance. getDefinition lazily parses full definitions, trying the files directory before the
 * assets, caches each result and follows reference chains, and the minimal map decides which keys
 * it will parse at all. A last-updated timestamp per definition group is kept in the default
 * SharedPreferences.
 */
package nl.dorrivik.dorrivik.hardware;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import nl.dorrivik.dorrivik.icons.Strings;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinitionOld;
import nl.dorrivik.dorrivik.hardware.definitions.MinimalDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Option;
import nl.dorrivik.dorrivik.websocket.deserializers.HardwareDefinitionDeserializer;
import nl.dorrivik.dorrivik.websocket.deserializers.MinimalDefinitionInstanceCreator;
import nl.dorrivik.dorrivik.websocket.deserializers.OptionDeserializer;
import nl.malert.mobile.R;

public class HardwareManager {

    private static final String LOG_TAG = "a";
    /**
     * One loader thread for every instance; the static block starts it before the field
     * initializer below asks for its looper, since static initializers run in source order.
     */
    private static final HandlerThread loaderThread;

    static {
        loaderThread = new HandlerThread("hardwaremanager-loader");
        loaderThread.start();
    }

    /**
     * Runnables posted here run one at a time, in posting order, on the loader thread.
     */
    private static final Handler loaderHandler = new Handler(loaderThread.getLooper());

    /**
     * Keyed by each legacy definition's mName; it is written on the loader thread and read inside
     * the synchronized getDefinition, and both sides hold this instance's monitor.
     */
    private final HashMap<String, HardwareDefinitionOld> oldDefinitions = new HashMap<String, HardwareDefinitionOld>();

    /**
     * Cache keyed by the normalized key (lowercase, ending in ".json"); an entry may be a stub
     * whose reference points at another key.
     */
    public final HashMap<String, HardwareDefinition> definitions = new HashMap<String, HardwareDefinition>();
    /**
     * Filled once during construction; getDefinition refuses to parse any key that is missing here
     * and returns a blank definition instead.
     */
    public final HashMap<String, MinimalDefinition> minimalDefinitions = new HashMap<String, MinimalDefinition>();
    /**
     * Maps lowercase keys to asset paths, built once before the minimal definitions are loaded.
     */
    private final HashMap<String, String> assetDefinitions;

    private String definitionGroup;
    private Context appContext;
    private Gson gson;

    private boolean oldDefinitionsLoaded = false;
    private boolean minimalDefinitionsLoaded = false;

    /**
     * assetDefinitions must exist before loadMinimalDefinitions runs, because that method iterates
     * it for asset fallbacks; both block the caller, and only the legacy load is deferred to the
     * loader thread.
     */
    public HardwareManager(final Context context, String definitionGroup) {
        Log.d(LOG_TAG, "Start hardware manager init");
        this.definitionGroup = definitionGroup;
        appContext = context;
        assetDefinitions = listAssetDefinitions();
        Log.d(LOG_TAG, "Start load minimal definitions");
        loadMinimalDefinitions();
        Log.d(LOG_TAG, "End load minimal definitions");
        runOnLoaderThread(new Runnable() {
            @Override
            public final void run() {

                try {
                    // Load the old templates
                    Gson gsonOld;
                    final GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(Option.class, new OptionDeserializer(appContext));
                    gsonOld = builder.create();

                    AssetManager manager = appContext.getAssets();
                    InputStream inputStream;
                    BufferedReader reader = null;
                    try {
                        // An IOException thrown while reading one file passes through the inner
                        // finally to the outer catch, which ends the loop, so the files after it
                        // are not read.
                        for (String filename : manager.list("hardware")) {
                            try {
                                String key = "hardware";
                                String name = filename;
                                // Cleared on each pass so that, if open throws, the finally block
                                // does not close the previous file's reader again.
                                reader = null;
                                inputStream = manager.open(String.format("%s/%s", key, name));

                                reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                                StringBuilder sb = new StringBuilder();
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    sb.append(line);
                                }
                                HardwareDefinitionOld hardwareDefinition = gsonOld.fromJson(sb.toString(), HardwareDefinitionOld.class);
                                // Locks the same monitor that getDefinition holds, so a lookup
                                // never sees the map halfway through an update.
                                synchronized (HardwareManager.this) {
                                    oldDefinitions.put(hardwareDefinition.mName, hardwareDefinition);
                                }
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        Log.e(
                                                LOG_TAG, "Failed to close buffered reader", e
                                        );
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        Log.e(LOG_TAG, "Failed to get definition file", e);
                    }
                } finally {
                    Log.d(LOG_TAG, "finished loading old definitions");
                    // Set inside finally, so the flag becomes true even when the listing or a
                    // parse fails.
                    oldDefinitionsLoaded = true;
                }
            }
        });
    }

    /**
     * Warms the cache by running getDefinition on the loader thread and discards the result;
     * called from another thread, it queues behind the legacy load posted by the constructor.
     */
    public final void preloadDefinition(final String name) {
        runOnLoaderThread(new Runnable() {
            @Override
            public final void run() {
                getDefinition(name);
            }
        });
    }

    /**
     * Never returns null: an unknown key yields a fresh blank MinimalDefinition that is not
     * stored.
     */
    public final MinimalDefinition getMinimalDefinition(String key) {
        if (minimalDefinitions.containsKey(key))
            return minimalDefinitions.get(key);
        else {
            return  new MinimalDefinition(appContext);
        }
    }

    /**
     * Resolution order is: the cache (following references), then a legacy entry whose reference
     * is already cached, then the minimal-definition check, then the files directory, then the
     * assets. For example, "Sensor\\Door" becomes "sensor\\door.json" and is read from
     * "<definitions dir>/sensor_door.json".
     */
    public final synchronized HardwareDefinition getDefinition(String key) {
        if (key == null) return new HardwareDefinition(appContext);
        // Normalizing lets "Foo" and "foo.json" share one cache entry.
        key = key.toLowerCase();
        if (!key.endsWith(".json")) key += ".json";

        if(definitions.containsKey(key))
        {
            HardwareDefinition res = definitions.get(key);
            if (!TextUtils.isEmpty(res.getReference())) {
                // Follow the reference to the actual definition
                return getDefinition(res.getReference());
            } else {
                return definitions.get(key);
            }
        }

        if (oldDefinitions.containsKey(key)) {
            HardwareDefinitionOld old = oldDefinitions.get(key);
            // mReference is used as stored, without lowercasing or adding ".json", and it only
            // matches a definition that is already cached.
            if (definitions.containsKey(old.mReference)) {
                return definitions.get(old.mReference);
            }
        }

        // Blank results here and on parse failure are not cached, so a later call tries again.
        if(!minimalDefinitions.containsKey(key)) {
            return new HardwareDefinition(appContext);
        }

        String filename = key.replace("\\", "_"); // Backslashes in keys become underscores in file names
        // The files directory is tried first, so a downloaded definition wins over a bundled asset
        // with the same key.
        HardwareDefinition output = parseHardwareDefinition(appContext, getDefinitionsDirectory() + filename);
        if (output == null) {
            if (assetDefinitions.containsKey(key)) {
                output = parseAssetsHardwareDefinition(appContext, assetDefinitions.get(key));
            }
            if (output == null) {
                return new HardwareDefinition(appContext);
            }
        }
        // The key is set to its normalized form before caching. The stub itself is cached, so
        // later calls follow its reference through the cache branch above.
        output.setKey(key);
        definitions.put(key, output);
        if (TextUtils.isEmpty(output.getReference())) return output;
        return getDefinition(output.getReference());

    }

    /**
     * Builds the list of definitions offered for pairing. It keeps visible, typed, keyed,
     * non-reference entries, and it drops virtual templates except the camera.
     */
    public final List<MinimalDefinition> getMinimalDefinitionsForPairing() {
        List<MinimalDefinition> filteredDefinitions = new ArrayList<>();
        for (Map.Entry<String, MinimalDefinition> definition : minimalDefinitions.entrySet()) {

            if (!definition.getValue().getClients().visibleInPairing()) continue;
            if (definition.getValue().getType().equals("Unknown")) continue;
            if (definition.getValue().getKey() == null) continue;
            if (!TextUtils.isEmpty(definition.getValue().getReference())) continue;
            // One object can be stored under two map keys (see the camera alias in
            // loadMinimalDefinitions), so entries already added are skipped.
            if (filteredDefinitions.contains(definition.getValue())) continue;

            if(definition.getValue().getKey().equals("CameraManager\\Camera")) {
                filteredDefinitions.add(definition.getValue());
            } else if(!definition.getValue().getTemplateType().equals(HardwareDefinition.HARDWARE_TYPE.VIRTUAL.toString()))
            {
                filteredDefinitions.add(definition.getValue());
            }
        }
        // Sorts by name with String.compareTo, which is case-sensitive, so uppercase initials sort
        // before lowercase ones.
        Collections.sort(filteredDefinitions, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                MinimalDefinition firstDefinition = (MinimalDefinition)first;
                MinimalDefinition secondDefinition = (MinimalDefinition)second;
                return firstDefinition.getName().compareTo(secondDefinition.getName());
            }
        });
        return filteredDefinitions;
    }

    /**
     * Gives "<filesDir>/definitions/v2/<group>/". The trailing separator lets callers append a
     * file name directly.
     */
    public final String getDefinitionsDirectory() {
        return appContext.getFilesDir().getAbsolutePath() +
                File.separator + "definitions" + File.separator +
                "v2" + File.separator + definitionGroup + File.separator;
    }

    /**
     * If listing throws part way through, the entries collected so far are kept and the rest are
     * missing.
     */
    private HashMap<String, String> listAssetDefinitions() {
        AssetManager manager = appContext.getAssets();
        HashMap<String, String> list = new HashMap<String, String>();
        try {
            collectAssetDefinitions(list, manager, "definitions" + File.separator + definitionGroup, "");
        } catch (IOException e) {
            // Keep whatever was collected before the listing failed
        }
        return list;
    }

    /**
     * Walks the asset tree recursively. For example, entry "Sensor" under "definitions/g" recurses
     * with the prefix "Sensor\\", and its "Door.json" then gives key "sensor\\door.json" for asset
     * "definitions/g/Sensor/Door.json". Any entry not ending in ".json" is treated as a directory;
     * for a plain file the listing comes back empty and the recursion stops.
     */
    private void collectAssetDefinitions(HashMap<String, String> data, AssetManager manager, String directory, String keyPrefix) throws IOException {
        String[] list = manager.list(directory);
        if (list == null || list.length == 0) {
            return;
        }
        for (String entry : list) {
            if (entry.endsWith(".json")) {
                String asset = directory + File.separator + entry;
                String key = keyPrefix + entry;
                data.put(key.toLowerCase(), asset);
            } else {
                String subKeyPrefix = keyPrefix + entry + "\\";
                collectAssetDefinitions(data, manager, directory + File.separator + entry, subKeyPrefix);
            }
        }
    }

    /**
     * Files are read before assets, and an asset is parsed only when its key is not already
     * present, so downloaded definitions take precedence. File entries are keyed by the key inside
     * the JSON, and asset entries fall back to their path-derived key.
     */
    private void loadMinimalDefinitions() {

        try {
            Log.d(LOG_TAG, "Loading Minimal templates for " + getDefinitionsDirectory());
            // Templates stored in the files directory
            File[] hardwareFiles = (new File(getDefinitionsDirectory())).listFiles();
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(MinimalDefinition.class, new MinimalDefinitionInstanceCreator(appContext));

            Gson gsonInstance = builder.create();

            if (hardwareFiles != null) {
                for (File hardwareFile : hardwareFiles) {
                    try {
                        Log.d(LOG_TAG, "parse Minimal HardwareDefinition started for " + hardwareFile.getAbsolutePath());
                        try {
                            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(hardwareFile), Charset.forName("UTF-8"));
                            MinimalDefinition hardwareDefinition;
                            try {
                                // This catch handles IOException; other exceptions, such as a JSON
                                // syntax error or a null key on the next lines, reach the outer
                                // catch and skip only this file.
                                hardwareDefinition = gsonInstance.fromJson(inputStreamReader, MinimalDefinition.class);
                            } finally {
                                inputStreamReader.close();
                            }
                            if (hardwareDefinition != null) {

                                minimalDefinitions.put(hardwareDefinition.getKey().toLowerCase(), hardwareDefinition);

                                if (hardwareDefinition.getKey().toLowerCase().equals("cameramanager\\camera.json")) {
                                    // Alias without ".json", so a lookup by the bare camera key
                                    // also finds it.
                                    minimalDefinitions.put("cameramanager\\camera", hardwareDefinition);
                                }
                            } else {
                                Crashlytics.getInstance().core.log(1, LOG_TAG, "Failed to parse definition " + hardwareFile.getName());
                            }
                        } catch (IOException e) {
                            Log.e(LOG_TAG, "Failed to parse the hardware definition. Skipping definition " + hardwareFile.getAbsolutePath(), e);
                        } finally {
                            Log.d(LOG_TAG, "parse Minimal HardwareDefinition ended for " + hardwareFile.getAbsolutePath());
                        }
                    } catch (Exception ee) {
                        try {
                            Log.e(LOG_TAG, "Failed to parse template", ee);
                        } catch (Exception eee) {
                            Log.e(LOG_TAG, "Failed to parse template", eee);
                        }
                    }
                }
            }

            for (Map.Entry<String, String> assetDef : assetDefinitions.entrySet()) {
                // This check compares against keys taken from the file JSON, so an asset is
                // skipped only when a file declared the same lowercase key.
                if (minimalDefinitions.containsKey(assetDef.getKey())) {
                    continue;
                }
                Log.d(LOG_TAG, "parse Minimal HardwareDefinition started for " + assetDef.getValue());
                AssetManager manager = appContext.getAssets();
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(manager.open(assetDef.getValue()), Charset.forName("UTF-8"));
                    MinimalDefinition hardwareDefinition;
                    try {
                        hardwareDefinition = gsonInstance.fromJson(inputStreamReader, MinimalDefinition.class);
                    } finally {
                        inputStreamReader.close();
                    }
                    if (hardwareDefinition != null) {
                        // When the JSON carries no key, the path-derived key, which is already
                        // lowercase, is stored on the definition.
                        if (Strings.isNullOrEmpty(hardwareDefinition.getKey())) {
                            hardwareDefinition.setKey(assetDef.getKey());
                        }
                        minimalDefinitions.put(hardwareDefinition.getKey().toLowerCase(), hardwareDefinition);
                    } else {
                        Crashlytics.getInstance().core.log(1, LOG_TAG, "Failed to parse definition " + assetDef.getValue());
                    }
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Failed to parse the hardware definition. Skipping definition " + assetDef.getValue(), e);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Failed to parse the hardware definition. Skipping definition " + assetDef.getValue(), e);
                } finally {
                    Log.d(LOG_TAG, "parse Minimal HardwareDefinition ended for " + assetDef.getValue());
                }
            }
        } finally {
            Log.d(LOG_TAG, "finished loading Minimal definitions");
            // Set in finally, so it is true even if reading the directory or an asset threw.
            minimalDefinitionsLoaded = true;
        }
    }

    /**
     * Returns null for a missing or unparsable file so getDefinition can fall back to the bundled
     * asset; the reader is closed in every case.
     */
    private HardwareDefinition parseHardwareDefinition(Context context, String filename) {
        Log.d(LOG_TAG, "parseHardwareDefinition started for " + filename);
        Gson gson = getGson(context);
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(filename), Charset.forName("UTF-8"));
            return gson.fromJson(inputStreamReader, HardwareDefinition.class);
        } catch (FileNotFoundException e) {
            Crashlytics.log(6, LOG_TAG, "File not found for " + filename);
            Log.w(LOG_TAG, "File not found for " + filename);
            return null;
        } catch (Exception e) {
            Crashlytics.log(6, LOG_TAG, "Failed to parse the hardware definition. Skipping definition " + filename);
            Log.e(LOG_TAG, "Failed to parse the hardware definition. Skipping definition " + filename, e);
            return null;
        } finally {
            Log.d(LOG_TAG, "parseHardwareDefinition ended for " + filename);
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Failed to parse the hardware definition. Skipping definition " + filename, e);
                }
            }
        }
    }

    /**
     * Reads the whole asset into a string before parsing, and returns null on any failure. The
     * reader is closed by readDefinitionText.
     */
    private HardwareDefinition parseAssetsHardwareDefinition(Context context, String filename) {
        Log.d(LOG_TAG, "parseAssetsHardwareDefinition started for " + filename);
        Gson gson = getGson(context);
        AssetManager manager = context.getAssets();
        InputStreamReader inputStreamReader;
        // Try load template from assets directory
        try {
            inputStreamReader = new InputStreamReader(manager.open(filename), Charset.forName("UTF-8"));
            // If readDefinitionText fails it returns null, and fromJson is given that null instead
            // of text.
            String text = readDefinitionText(inputStreamReader);
            Log.d(LOG_TAG, text);
            return gson.fromJson(text, HardwareDefinition.class);
        } catch (FileNotFoundException ee) {
            Crashlytics.log(6, LOG_TAG, "File not found for " + filename);
            Log.w(LOG_TAG, "File not found for " + filename);
            return null;
        } catch (IOException eee) {
            Crashlytics.log(6, LOG_TAG, "Failed to parse the hardware definition. Skipping definition " + filename);
            Log.e(LOG_TAG, "Failed to parse the hardware definition. Skipping definition " + filename);
            return null;
        } catch (Exception e) {
            Crashlytics.log(6, LOG_TAG, "Failed to parse the hardware definition. Skipping definition " + filename);
            Log.e(LOG_TAG, "Failed to parse the hardware definition. Skipping definition " + filename);
            return null;
        } finally {
            Log.d(LOG_TAG, "parseAssetsHardwareDefinition ended for " + filename);
        }
    }

    /**
     * Joins the lines without separators. JSON tolerates this because raw line breaks can only sit
     * between tokens, where they are whitespace. Returns null on error, and closing the
     * BufferedReader also closes the wrapped reader.
     */
    private static String readDefinitionText(InputStreamReader inputStreamReader) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(inputStreamReader);

            StringBuilder s = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                s.append(line);
            }
            return s.toString();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Failed to get definition file", e);
        } catch (Exception e) {
            Log.e(LOG_TAG, "General exception occurred", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Failed to close buffered reader", e);
                }
            }
        }
        return null;


    }

    /**
     * Built once and reused; the deserializer stays bound to the context passed on the first call.
     */
    private Gson getGson(Context context) {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(HardwareDefinition.class, new HardwareDefinitionDeserializer(context));
            gson = builder.create();
        }
        return gson;
    }

    /**
     * A null date stores null, which SharedPreferences treats as removing the key; apply writes to
     * disk asynchronously.
     */
    public final void setLastUpdated(final Context context, final Date date) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();

        if (date == null) {
            editor.putString(getLastUpdatedKey(context), null);
            editor.apply();
        } else {
            // Ensure the date string is ISO 8601 formatted
            final TimeZone tz = TimeZone.getTimeZone("GMT");
            // The pattern has no zone suffix, so readers of this value must assume GMT, set just
            // above.
            final String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
            final SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
            sdf.setTimeZone(tz);

            final String isoTime = sdf.format(date);

            editor.putString(getLastUpdatedKey(context), isoTime);
            editor.apply();
        }
    }

    /**
     * Gives "<group>_<resource string>_v2", so each definition group keeps its own timestamp.
     */
    public final String getLastUpdatedKey(final Context context) {
        return String.format(
                "%s_%s_%s",
                definitionGroup,
                context.getString(R.string.dorrivik_templates_last_updated),
                "v2"
        );
    }

    /**
     * Runs inline when already on the loader thread, so work started there is not queued behind
     * itself; from any other thread it is posted and runs later.
     */
    private static void runOnLoaderThread(Runnable runnable) {
        if(loaderThread.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
        } else {
            loaderHandler.post(runnable);
        }
    }
}
