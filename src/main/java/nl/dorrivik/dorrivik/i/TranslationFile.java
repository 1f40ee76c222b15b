/*
 * Holds one parsed translations JSON: the LastChanged and Locale strings plus a key-to-text map
 * that the constructor creates empty.
 */
package nl.dorrivik.dorrivik.i;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class TranslationFile {
    @SerializedName("LastChanged")
    public String lastChanged;
    @SerializedName("Locale")
    public String locale;
    @SerializedName("Translations")
    public final HashMap<String, String> translations;

    public TranslationFile() {
        this.translations = new HashMap<>();
    }
}
