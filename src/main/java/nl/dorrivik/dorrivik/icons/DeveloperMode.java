/*
 * Keeps two boolean flags in the default shared preferences, both false when unset, and lets one
 * static listener hear about developer-mode toggles.
 */
package nl.dorrivik.dorrivik.icons;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import nl.malert.mobile.R;

public class DeveloperMode {
    public static final String TAG = "c";

    public static void toggleDeveloperMode(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isDebugEnabled = sharedPrefs.getBoolean(
                context.getString(R.string.dorrivik_developer_mode), false);
        // Writes the negation of the value just read; apply() updates the in-memory preferences at
        // once and saves to disk in the background, so isDeveloperMode sees the new value
        // immediately.
        sharedPrefs.edit().putBoolean(
                context.getString(R.string.dorrivik_developer_mode), !isDebugEnabled).apply();

        if (listener != null) {
            listener.onDeveloperModeChanged();
        }
    }

    public static boolean isDeveloperMode(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getBoolean(
                context.getString(R.string.dorrivik_developer_mode), false);
    }

    public static boolean isScreenshotDisabled(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getBoolean(
                context.getString(R.string.dorrivik_disable_screenshot), false);
    }

    /**
     * Only one listener is kept: setListener replaces any earlier one, and null stops
     * notifications.
     */
    private static Listener listener;

    public static void setListener(Listener listener) {
        DeveloperMode.listener = listener;
    }

    public interface Listener {
        void onDeveloperModeChanged();
    }
}
