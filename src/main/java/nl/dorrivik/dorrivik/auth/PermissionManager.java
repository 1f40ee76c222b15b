/*
 * Loads a per-environment permission template, decides which functions the account's contact role
 * may use, and builds readable role descriptions. The constructor runs init, which prefers a saved
 * copy under the app's files directory and otherwise reads the bundled asset at
 * permissions/<environment>/permissions.json, while reload replaces the template from a string
 * later. Every load path parses with the Gson from initGson and then copies each group's functions
 * into the role's flat functions map, which both hasPermission overloads rely on. Listeners live
 * in a static list shared by all instances and run on the main thread after a reload.
 */
package nl.dorrivik.dorrivik.auth;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import com.logging.core.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareText;
import nl.dorrivik.dorrivik.websocket.deserializers.HardwareTextDeserializer;
import nl.dorrivik.data.models.Services;
import nl.malert.mobile.R;

/**
 * The permission manager is used to hold the state of the permission file
 * Based on the environment and role of the logged in user is the permission manager able to validate if he can use certain functions
 */
public class PermissionManager {
    private static final String LOG_TAG = "PermissionManager";
    /**
     * Together with the environment these form the relative path used both for the bundled asset
     * and for the saved copy under the files directory.
     */
    private static final String PERMISSION_PATH = "permissions";
    private static final String PERMISSION_FILE = "permissions.json";

    /**
     * Static, so listeners registered through any instance are notified by a reload on any
     * instance.
     */
    private static final ArrayList<OnPermissionsChangedListener> sListeners = new ArrayList<>();
    /**
     * The environment to load
     */
    private final String mConfiguredEnvironment;
    private final Context mContext;
    /**
     * Held per instance; stays null when no load succeeded, in which case both hasPermission
     * overloads return false and getDescriptionForRole returns empty text.
     */
    private Permission sPermission;
    /**
     * Replaced by updateAccount; getRole reads the role from it on every call, so a new account
     * changes permission checks at once.
     */
    private AccountSettings mDorrivikAccount;

    public interface OnPermissionsChangedListener {
        void onPermissionsChanged();
    }

    /**
     * Permission keys whose text is matched against function ids in the template. The enum shares
     * its simple name with the package's Function class, which is why that class is written fully
     * qualified in this file.
     */
    public enum Function {
        /* home */
        HOME_SHOW("Home.Show"),
        HOME_SHOWWHENALARM("Home.ShowWhenAlarm"),
        HOME_ACTOR_ACTIVATE("Home.ActorActivate"),
        HOME_SENSOR("Home.Sensor"),
        HOME_ALARM_ACTIVATE("Home.AlarmActivate"),

        /* Scenes */
        SCENES("Scenes"),

        /* Notifications */
        NOTIFICATIONS("Notifications"),

        /* Dashboard */
        DASHBOARD("Dashboard"),

        /* My devices */
        MY_DEVICES("MyDevices"),

        /* Contacts */
        MY_CONTACTS("MyContacts"),
        MY_CONTACTS_UPDATE_ALL("MyContacts.UpdateAll"),
        MY_CONTACTS_UPDATE_OWN("MyContacts.UpdateOwn"),
        MY_CONTACTS_ROLE("MyContacts.Role"),
        MY_CONTACTS_ROLE_ALL("MyContacts.RoleAll"),
        MY_CONTACTS_ORDER("MyContacts.Order"),
        MY_CONTACTS_AVAILABLE("MyContacts.Available"),
        MY_CONTACTS_CONTACT_METHOD("MyContacts.ContactMethod"),

        /* My triggers */
        MY_TRIGGERS("MyTrigger"),

        /* My scenes */
        MY_SCENES("MyScenes"),

        /* My cloud services */
        MY_CLOUD_SERVICE("MyCloudServices"),

        /* my log*/
        MY_LOG("MyLog"),

        /* My profile*/
        MY_PROFILE_SHOW("MyProfile.Show"),
        MY_PROFILE_PASSWORD("MyProfile.Password"),
        MY_PROFILE_UPDATE("MyProfile.Update"),

        /* sos */
        SOS_ACTIVATE("Sos.Activate"),
        SOS_HELP("Sos.Help"),

        /* Agenda */
        AGENDA("Agenda"),

        /* Notes */
        NOTES("Notes"),

        /* Agenda own */
        AGENDA_OWN("Agenda.Own"),

        /* Notes own */
        NOTES_OWN("Notes.Own");
        private final String text;

        Function(String text) {
            this.text = text;
        }

        /**
         * Returns the template key, for example HOME_SHOW gives "Home.Show", which hasPermission
         * looks up in the role's functions map.
         */
        @Override
        public final String toString() {
            return text;
        }
    }

    /**
     * Builds the Gson used for every parse; each call creates a fresh instance.
     */
    private Gson initGson() {
        final GsonBuilder gsonBuilder = new GsonBuilder();


        // Registering the adapters under these exact generic map types makes them apply to the
        // role and translation map fields of Permission, which the template holds as JSON arrays.
        final Type roleToken = new TypeToken<HashMap<String, PermissionRole>>() {
        }.getType();
        final Type translationToken = new TypeToken<HashMap<String, PermissionTranslation>>() {
        }.getType();

        gsonBuilder.registerTypeAdapter(roleToken, new PermissionRoleDeserialiser());
        gsonBuilder.registerTypeAdapter(translationToken, new PermissionTranslationDeserialiser());

        // Needed because PermissionTranslation.name is a HardwareText.
        gsonBuilder.registerTypeAdapter(HardwareText.class, new HardwareTextDeserializer());
        return gsonBuilder.create();
    }

    /**
     * Needs loaded permissions. A role without a translation gives an empty name.
     */
    public String getTranslatedRole(String role) {
        final PermissionTranslation translatedRole = sPermission.translations.roles.get(role);
        return translatedRole == null ? "" : translatedRole.name.getDefaultTranslation();
    }

    /**
     * Builds styled text: the formatted role header and a blank line, then for each translated
     * group a bold coloured heading followed by one bulleted line per translated function. A
     * function tied to services gets one bullet per listed service that exists and is active in
     * Realm, with %SERVICENAME% replaced by its default name; a function without services gets a
     * single bullet. Groups or functions lacking a translation are left out, and an unknown role
     * gives empty text.
     */
    public SpannableStringBuilder getDescriptionForRole(Context context, String role) {
        if (sPermission == null) {
            return new SpannableStringBuilder();
        }

        // Opened before the try so the finally block closes it on every return path, including the
        // early empty results.
        final Realm realm = Dorrivik.getRealm();


        try {
            SpannableStringBuilder sb = new SpannableStringBuilder();

            // The resource is a format string that receives the translated role name.
            final String description = context.getString(R.string.contact_role_description);
            final PermissionTranslation translatedRole = sPermission.translations.roles.get(role);
            if (translatedRole == null) {
                return new SpannableStringBuilder();
            }
            sb.append(String.format(description, translatedRole.name.getDefaultTranslation()));
            sb.append("\n");
            sb.append("\n");

            // A role that has a translation but no entry in roles still returns empty text,
            // discarding the header built above.
            if (sPermission.roles.containsKey(role)) {
                for (Group g : sPermission.roles.get(role).groups) {
                    final PermissionTranslation translatedGroup = sPermission.translations.groups.get(g.id);

                    if (translatedGroup != null) {
                        // SPAN_EXCLUSIVE_EXCLUSIVE over just the group name keeps the newline and
                        // later text from taking on the colour and bold style.
                        final int start = sb.length();

                        sb.append(translatedGroup.name.getDefaultTranslation());
                        sb.setSpan(new ForegroundColorSpan(0xFF007CBE), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.append("\n");

                        if (g.functions != null) {
                            // Fully qualified because the nested enum Function hides the package
                            // class of the same name inside PermissionManager.
                            for (nl.dorrivik.dorrivik.auth.Function f : g.functions) {
                                final PermissionTranslation translatedFunction = sPermission.translations.functions.get(f.id);

                                if (translatedFunction != null) {
                                    // Example: services ["a", "b"] where only "a" is an active
                                    // Services row yields one bullet; if neither is active the
                                    // function adds no line at all.
                                    if (f.services != null && f.services.size() > 0) {
                                        for (String s : f.services) {

                                            // Only the first active row with a matching Id is used
                                            // for the name.
                                            final Services service = realm.where(Services.class)
                                                    .equalTo("Id", s)
                                                    .equalTo("Active", true)
                                                    .findFirst();

                                            if (service != null) {
                                                String fName = translatedFunction.name.getDefaultTranslation();
                                                fName = fName.replace("%SERVICENAME%", service.getDefaultName());

                                                final int start2 = sb.length();
                                                sb.append(fName);
                                                // BulletSpan takes a 30 pixel gap; the span covers
                                                // the function text, not the newline after it.
                                                sb.setSpan(new BulletSpan(30), start2, sb.length(), 0);
                                                sb.append("\n");
                                            }
                                        }
                                    } else {
                                        final int start3 = sb.length();
                                        sb.append(translatedFunction.name.getDefaultTranslation());
                                        sb.setSpan(new BulletSpan(30), start3, sb.length(), 0);
                                        sb.append("\n");
                                    }

                                }
                            }
                        }
                    }
                }
                return sb;
            } else {
                return new SpannableStringBuilder();
            }
        } finally {
            // Runs on every return inside the try, so callers never own the Realm instance.
            realm.close();
        }
    }

    /**
     * Check to see if a user has permission to use a certain function
     *
     * @param function Function to check
     * @return boolean indicating if the user can use the function
     */
    public boolean hasPermission(Function function) {
        // Only logs; the return below still answers false when nothing is loaded.
        if (sPermission == null) {
            Log.e(LOG_TAG, "Permissions not loaded for reasons unknown");
            Logger.log(Log.ERROR, LOG_TAG, "Permissions not loaded for reasons unknown");
        }

        // Needs the current role to exist in the template and the function key to be in that
        // role's flattened functions map; service restrictions are not checked here.
        return sPermission != null && sPermission.roles.containsKey(getRole())
                && sPermission.roles.get(getRole()).functions.containsKey(function.toString());
    }

    /**
     * Check to see if a user has permission to use a certain function
     *
     * @param function  Function to check
     * @param serviceId Id of service to check
     * @return boolean indicating if the user can use the function
     */
    public boolean hasPermission(Function function, String serviceId) {
        if (sPermission == null) {
            Log.e(LOG_TAG, "Permissions not loaded for reasons unknown");
            Logger.log(Log.ERROR, LOG_TAG, "Permissions not loaded for reasons unknown");
        }

        // Same role and function check as the single-argument overload; service restrictions are
        // consulted only when it passes.
        if (sPermission != null && sPermission.roles.containsKey(getRole())
                && sPermission.roles.get(getRole()).functions.containsKey(function.toString())) {


            // Example: the function's services are ["7"]; serviceId "7" gives true, "8" gives
            // false, while a null or empty services list lets any serviceId pass.
            if (serviceId == null) {
                // checking with no service, this will return true already
                return sPermission.roles.get(getRole()).functions.containsKey(function.toString());
            } else {
                // We have a service so also check if we have permission with the given service. either with an empty or null array. or with one with its id
                return sPermission.roles.get(getRole()).functions.get(function.toString()).services == null
                        || sPermission.roles.get(getRole()).functions.get(function.toString()).services.size() == 0
                        || sPermission.roles.get(getRole()).functions.get(function.toString()).services.contains(serviceId);
            }
        } else {
            return false;
        }
    }


    /**
     * Reads the role id from the current account, so permission checks follow updateAccount.
     */
    public String getRole() {
        return mDorrivikAccount.contactRoleId;
    }

    /**
     * Reload the contents of the permission file
     *
     * @param data contents of the permission file
     */
    public void reload(String data) {
        // Replaces the whole template from the given text; nothing is written to disk and parse
        // errors are not caught here but reach the caller.
        Gson gson = initGson();
        sPermission = gson.fromJson(data, Permission.class);

        // Flattens groups into each role's functions map keyed by function id; when two groups
        // list the same id the later group's entry wins, which decides the services list
        // hasPermission sees.
        for (Map.Entry<String, PermissionRole> r : sPermission.roles.entrySet()) {
            for (Group g : r.getValue().groups) {
                if (g.functions != null) {
                    for (nl.dorrivik.dorrivik.auth.Function function : g.functions) {
                        r.getValue().functions.put(function.id, function);
                    }
                }
            }
        }

        // Listeners run later on the main thread, after this method has returned.
        notifyListeners();
    }


    /**
     * Create a new permission manager
     *
     * @param account Dorrivik account
     */
    public PermissionManager(AccountSettings account, Context context) {
        // Captured once: updateAccount does not change it, so file paths and the loaded template
        // stay tied to this environment.
        mConfiguredEnvironment = account.getEnvironment();

        this.mDorrivikAccount = account;
        this.mContext = context;

        // Loads synchronously, so construction does file or asset I/O on the calling thread.
        init();
    }

    public void updateAccount(AccountSettings account) {
        this.mDorrivikAccount = account;
    }

    /**
     * Get the environment that we are using
     *
     * @return string with the environment name
     */
    public String getEnvironment() {
        return mConfiguredEnvironment;
    }

    /**
     * Tries the saved copy first and returns if it produced a template; otherwise reads the
     * bundled asset for the environment. A failure here leaves sPermission untouched, which right
     * after construction means null.
     */
    private void init() {
        Log.d(LOG_TAG, "Loading permissions");

        BufferedReader bufferedReader = null;

        InputStream inputStream = null;

        final Gson gson = initGson();

        //check if we have a updated file
        if (loadSavedTemplate(mContext)) {
            //saved file found
            return;
        }


        // Example: environment "test" gives permissions/test/permissions.json inside the app's
        // assets.
        final String configFile = PERMISSION_PATH + File.separator + mConfiguredEnvironment + File.separator + PERMISSION_FILE;

        final AssetManager am = mContext.getAssets();

        try {
            inputStream = am.open(configFile);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));

            StringBuilder sb = new StringBuilder();
            String line;

            // readLine strips line endings and the lines are joined without them, which JSON
            // parsing tolerates between tokens.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }

            final Permission permission = gson.fromJson(sb.toString(), Permission.class);

            // Same flattening as reload, done on a local object so a failed parse never leaves a
            // half-built template in sPermission.
            for (Map.Entry<String, PermissionRole> r : permission.roles.entrySet()) {
                for (Group g : r.getValue().groups) {
                    if (g.functions != null) {
                        for (nl.dorrivik.dorrivik.auth.Function function : g.functions) {
                            r.getValue().functions.put(function.id, function);
                        }
                    }
                }
            }

            sPermission = permission;

            Log.d(LOG_TAG, "Loading permissions done");

        } catch (Exception e) {
            // Catches parse and I/O errors alike; the manager then holds no template and every
            // permission check answers false.
            Log.e(LOG_TAG, "Failed to parse the hardware definition. Skipping definition ", e);
        } finally {
            // Closing the reader also closes the stream it wraps; the separate stream close covers
            // the case where opening succeeded but the reader was never created.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failed to close buffered reader", e);
            }
        }
    }


    /**
     * Get the absolute path to the permissions directory
     *
     * @param context Context of the application
     * @return String to the absolute path of the permissions folder
     */
    public String getPermissionPath(Context context) {
        // Parent directory of the file from getPermissionFile, for example
        // <filesDir>/permissions/test.
        return context.getFilesDir().getAbsolutePath() + File.separator + PERMISSION_PATH + File.separator + mConfiguredEnvironment;
    }

    /**
     * Get the full path to the permissions.json file
     *
     * @param context Context of the application
     * @return String to the full path of the permissions.json file
     */
    public String getPermissionFile(Context context) {
        // Location checked by loadSavedTemplate; it mirrors the asset path under the app's private
        // files directory, so a file placed here takes precedence over the bundled template on the
        // next construction.
        return context.getFilesDir().getAbsolutePath() + File.separator + PERMISSION_PATH
                + File.separator + mConfiguredEnvironment + File.separator + PERMISSION_FILE;
    }

    /**
     * Returns true when the saved file exists and reading it produced a template.
     */
    private boolean loadSavedTemplate(Context context) {
        File permissionFile = new File(getPermissionFile(context));
        if (!permissionFile.exists()) {
            //permission file does not exist
            Log.d(LOG_TAG, "No updated file found");
            return false;
        } else {
            Log.d(LOG_TAG, "Loading updated file");
            // readPermissionFile returns an empty Permission instead of null when reading fails,
            // so an existing but unreadable file still counts as loaded and leaves no roles.
            sPermission = readPermissionFile(permissionFile);

            return sPermission != null;
        }
    }

    /**
     * Reads and parses a template file, flattening groups as the other loaders do; any exception
     * is logged and an empty Permission with no roles and no translations is returned.
     */
    private Permission readPermissionFile(File file) {
        Log.d(LOG_TAG, "Start readPermissionFile");

        final Gson gson = initGson();

        try {
            FileInputStream inputStream = new FileInputStream(file);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));

            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();

            Log.d(LOG_TAG, "Start parse permission file " + sb.toString());

            final Permission permission = gson.fromJson(sb.toString(), Permission.class);

            for (Map.Entry<String, PermissionRole> r : permission.roles.entrySet()) {
                for (Group g : r.getValue().groups) {
                    if (g.functions != null) {
                        for (nl.dorrivik.dorrivik.auth.Function function : g.functions) {
                            r.getValue().functions.put(function.id, function);
                        }
                    }
                }
            }

            return permission;
        } catch (IOException e) {
            Log.e(LOG_TAG, "IOException occurred while loading definition file", e);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception occurred while loading definition file", e);
        }

        Log.d(LOG_TAG, "Something went wrong. Returning empty permission file");
        return new Permission();
    }

    /**
     * Skips a listener that is already registered, so each one is called at most once per reload.
     */
    public void addOnPermissionsChangedListener(OnPermissionsChangedListener listener) {
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    /**
     * Unregistered listeners are ignored.
     */
    public void removePermissionsChangeListener(OnPermissionsChangedListener listener) {
        if (sListeners.contains(listener)) {
            sListeners.remove(listener);
        }
    }

    /**
     * Posts to the main looper so listeners always run on the UI thread, whichever thread called
     * reload. Listeners must not add or remove listeners inside onPermissionsChanged, since the
     * static list is being iterated then.
     */
    private void notifyListeners() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Iterator<OnPermissionsChangedListener> iterator = sListeners.iterator(); iterator.hasNext(); ) {
                    final OnPermissionsChangedListener listener = iterator.next();
                    // Null entries are dropped through the iterator, the only removal this loop
                    // allows.
                    if (listener == null) {
                        iterator.remove();
                    } else {
                        listener.onPermissionsChanged();
                    }
                }
            }
        });
    }
}
