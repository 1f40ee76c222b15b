/*
 * Requests the translation file for the device's default locale and stores the reply. The request
 * includes the last-change time of any stored translations for the Translator's locale tag. The
 * static languageRequests map records the locale sent under each request number, so handle can
 * match a reply to its request and name the file. handle builds a TranslationFile from the reply,
 * installs it on the Translator and writes it as JSON into the translations directory for the
 * configured environment.
 */
package nl.dorrivik.dorrivik.websocket;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.i.TranslationFile;
import nl.dorrivik.dorrivik.i.Translator;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.GetLanguageFileMessage;
import nl.dorrivik.websocket2.messages.GetLanguageFileResultMessage;

public class LanguageFileResultHandler extends BaseResultHandler {
    private static final String TAG = "n";
    /**
     * Formats the reply's Time with second precision in the default time zone of the
     * SimpleDateFormat, and that string becomes the stored lastChanged.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * Maps each request number to the locale string that was sent, and handle ignores any reply
     * whose number is not in it.
     */
    private static final HashMap<String, String> languageRequests = new HashMap<>();

    public LanguageFileResultHandler() {
        super("GetLanguageFileResult");

        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    public static void requestLanguageFile(Context context) {
        // Locale.toString gives underscore forms such as "en_US", which the replace below turns
        // into "en-US", and an empty result falls back to "en-US".
        String locale = Locale.getDefault().toString();

        if (locale.length() == 0) {
            locale = "en-US";
        } else {
            // Correct the locale in case of special characters.
            locale = locale.replace('_', '-');
        }

        Translator translator = ((Dorrivik) context.getApplicationContext()).getDataComponent();
        // This tag only chooses which stored translations supply lastChanged, while the locale
        // built above is what gets sent and used as the file name.
        String deviceLocale = Translator.getLocaleTag();
        String lastChanged = null;

        // Translations are loaded first so that translationFile is set before its locale is
        // compared below.
        if (translator.translationFile == null) {
            translator.loadTranslations(translator.context);
        }

        // When the loaded file is not for the device locale, the file for that locale is loaded
        // from storage. If none is found, lastChanged stays null and ChangedSince is left unset.
        if (translator.translationFile.locale.equals(deviceLocale)) {
            lastChanged = translator.translationFile.lastChanged;
        } else {
            TranslationFile file = Translator.loadTranslationsForLocale(translator.context, deviceLocale);
            if (file != null) {
                lastChanged = file.lastChanged;
            }
        }

        GetLanguageFileMessage getLanguageFileMessage = new GetLanguageFileMessage();
        getLanguageFileMessage.Data.Language = locale;
        if (lastChanged != null) {
            getLanguageFileMessage.Data.ChangedSince = lastChanged;
        }

        // The request number is recorded before sending, so the reply's handle call can find the
        // locale.
        languageRequests.put(getLanguageFileMessage.RequestNumber, locale);

        Dorrivik.sendMessage(getLanguageFileMessage);
    }

    @Override
    public void handle(WebsocketService service, String inputMessage) {
        Gson gson = GsonProvider.gson();

        GetLanguageFileResultMessage translations = gson.fromJson(inputMessage, GetLanguageFileResultMessage.class);
        if (!languageRequests.containsKey(translations.RequestNumber)) {
            return;
        }

        // An empty Data map leaves the active translations and the stored file unchanged.
        if (translations.Data.size() == 0) {
            return;
        }

        String locale = languageRequests.get(translations.RequestNumber);

        TranslationFile file = new TranslationFile();
        file.translations.putAll(translations.Data);
        file.lastChanged = dateFormat.format(translations.Time);

        // This is the same locale as the local variable read above, taken from the same map entry.
        file.locale = languageRequests.get(translations.RequestNumber);

        Translator translator = ((Dorrivik) service.context.getApplicationContext()).getDataComponent();
        // Save the file
        String fileName = locale + ".json";

        // Do not save empty files.
        if (file.translations.size() == 0) {
            return;
        }

        // The new file is installed in memory before it is written, so a failed write still leaves
        // the new translations active.
        translator.translationFile = file;

        // It is serialized with a default Gson rather than GsonProvider's instance.
        String json = new Gson().toJson(file);

        // The file goes to translations dir + environment + separator, for example "en-US.json" in
        // that folder, and any previous file of that name is overwritten.
        String path = translator.getTranslationsDir() + translator.config.getEnvironment() + File.separator;
        File dir = new File(path);

        if (!dir.exists()) {
            // A failed mkdirs is only logged, and the write below then fails and logs its own
            // error.
            if (!dir.mkdirs()) {
                Log.e(Translator.TAG, "Failed to create director to save hardware definitions");
            }
        }

        File newFile = new File(dir, fileName);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(newFile, false);
            stream.write(json.getBytes(Charset.forName("UTF-8")));
        } catch (FileNotFoundException ex) {
            Log.e(Translator.TAG, String.format("Failed to save file %s", dir), ex);
        } catch (IOException ex) {
            Log.e(Translator.TAG, String.format("IOException occured for %s", dir), ex);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    Log.e(Translator.TAG, String.format("Failed to close output stream %s", dir), ex);
                }
            }
        }
    }
}
