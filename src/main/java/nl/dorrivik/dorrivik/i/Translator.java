/*
 * Looks up display text by key, loading a translation table lazily on the first lookup and caching
 * it in translationFile. Loading tries a JSON file under the app's files directory for the current
 * environment and locale, then a bundled asset for that locale, then the bundled en-US asset.
 * Every reader goes through parseTranslations, which reads the stream as UTF-8 JSON with Gson.
 * When nothing loads, translate hands back the key itself instead of failing.
 */
package nl.dorrivik.dorrivik.i;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;

public class Translator {
    public final Context context;
    /**
     * Cached table; it stays null until a load succeeds, so each translate call retries loading
     * while it is null.
     */
    public TranslationFile translationFile;
    /**
     * Supplies getEnvironment(), which picks the subfolder of the downloaded translations
     * directory.
     */
    public AccountSettings config;
    private AppSetup settings;
    public static final String TAG = "a";

    /**
     * The casts throw ClassCastException if the application object is not a Dorrivik.
     */
    public Translator(Context context) {
        this.context = context;
        this.settings = ((Dorrivik) context.getApplicationContext()).getAppSetup();
        this.config = ((Dorrivik) context.getApplicationContext()).getAccountSettings();

    }



    /**
     * Example: with a table mapping "ok" to "Oké", translate("ok") returns "Oké", while
     * translate("missing") logs a warning and returns "missing".
     */
    public final String translate(String key) {

        // check if a translations file is already loaded
        if (translationFile == null) {
            loadTranslations(context);
        }
        // A load can still fail, and Gson sets the map to null when the JSON gives Translations as
        // null.
        if (translationFile == null || translationFile.translations == null) {
            Log.w(TAG, "No translation found for key " + key);
            return key;
        }
        // check if a translation exists
        if (translationFile.translations.containsKey(key)) {
            return translationFile.translations.get(key);
        } else {
            Log.w(TAG, "No translation found for key " + key);
        }
        //return the untranslated key
        return key;
    }

    /**
     * Resolves the locale once and stamps it on whatever table was found, even when the content
     * came from the en-US fallback asset. The context argument is used only for the asset lookup;
     * the disk path comes from the field context.
     */
    public final TranslationFile loadTranslations(Context context) {
        String locale = getLocaleTag();
        //try to read translations file
        String filePath = getTranslationsDir()+config.getEnvironment()+File.separator+ locale+".json";
        translationFile = readTranslationFile(filePath);
        if (translationFile != null) {
            translationFile.locale = locale;
            return translationFile;
        }
        //try to get translations file from the assets
        translationFile = loadTranslationsForLocale(context,locale);

        if (translationFile == null) {
            return null;
        }
        translationFile.locale = locale;
        return translationFile;
    }
    /**
     * Turns Locale.toString() output such as nl_NL into nl-NL so it matches the file names; an
     * empty default locale string becomes en-US.
     */
    public static String getLocaleTag(){
        String defaultLocale = "en-US";
        String locale = Locale.getDefault().toString();
        if (locale.length() == 0) locale = defaultLocale;
        locale = locale.replace('_','-');
        return locale;
    }

    /**
     * Returns null for a missing, unopenable or malformed file so the caller moves on to the
     * assets; other runtime exceptions propagate.
     */
    private static TranslationFile readTranslationFile(String filePath)  {
        try {
            File translationFile = new File(filePath);
            if (!translationFile.exists()) {
                Log.w(TAG, "Translation file not found " + filePath);
                return null;
            }
            // parseTranslations closes the stream. Gson returns null for an empty file, which the
            // caller treats the same as a missing one.
            return parseTranslations(new FileInputStream(translationFile));
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Translation file not found " + filePath);
            return null;
        } catch (JsonParseException e) {
            Log.e(TAG, "Failed to parse translation file " + filePath, e);
            return null;
        }

    }

    /**
     * Closes the stream in every case and swallows close errors; parse exceptions pass through to
     * the caller.
     */
    private static TranslationFile parseTranslations(InputStream inputStream) {
        try {
            return new Gson().fromJson(new InputStreamReader(inputStream, Charset.forName("UTF-8")), TranslationFile.class);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static TranslationFile loadDefaultTranslations(Context context) {
        try {
            InputStream inputStream = context.getAssets().open(String.format("%s/%s.json", "translations", "en-US"));
            return parseTranslations(inputStream);
        } catch (Exception ex) {
            Log.e(TAG, "Failed to parse translation file", ex);
            return null;
        }
    }

    /**
     * Falls back to en-US only when the locale asset is missing or parses to null; a parse error
     * in the locale asset, or a failed fallback, yields null.
     */
    public static TranslationFile loadTranslationsForLocale(Context context,String locale) {
        try {
            InputStream inputStream;
            try {
                inputStream = context.getAssets().open(String.format("%s/%s.json", "translations", locale));
                TranslationFile result = parseTranslations(inputStream);
                if (result == null) return loadDefaultTranslations(context);
                return result;
            } catch (FileNotFoundException ex) {
                // no asset for this locale, fall back to en-US
                return loadDefaultTranslations(context);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Failed to parse translation file", ex);
            return null;
        }
    }



    /**
     * Ends with a separator so callers can append a subfolder name directly.
     */
    public final String getTranslationsDir() {
        return context.getFilesDir().getAbsolutePath() + File.separator + "translations" + File.separator;
    }
}
