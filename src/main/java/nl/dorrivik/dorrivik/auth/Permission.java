/*
 * Parsed permission template: roles keyed by role id, display-name translations and two flags.
 * Gson from PermissionManager ignores Expose, so every field is read.
 */
package nl.dorrivik.dorrivik.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

class Permission {
    final HashMap<String, PermissionRole> roles = new HashMap<>();

    Translations translations;

    @Expose
    @SerializedName("enabled")
    boolean mEnabled;

    @Expose
    @SerializedName("templateType")
    String mTemplateType;

    /**
     * Each map is keyed by id and built from a JSON array by PermissionTranslationDeserialiser.
     */
    static class Translations {
        final HashMap<String, PermissionTranslation> roles = new HashMap<>();

        final HashMap<String, PermissionTranslation> groups = new HashMap<>();

        final HashMap<String, PermissionTranslation> functions = new HashMap<>();
    }
}
