/*
 * Models one value of a property, read from JSON through Gson's exposed fields: the raw value, an
 * icon, and a map of text references. Each title getter looks up a fixed key in that map and
 * passes the stored reference to the app's data component for translation. Any title lookup that
 * finds its key therefore needs the context given to the constructor.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import nl.dorrivik.dorrivik.Dorrivik;

public class PropertyValue {

    private static final String LOG_TAG = "PropertyValue";

    @SerializedName("value")
    @Expose
    private String mValue;
    @SerializedName("textReferences")
    @Expose
    private HashMap<String, String> mTextReferences = new HashMap<>();
    @SerializedName("icon")
    @Expose
    private String mIcon;
    /**
     * Set by the constructor, not by JSON. getTranslation casts its application context to
     * Dorrivik, so it must come from this app.
     */
    private Context mContext;


    public PropertyValue(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getValue() {
        return mValue;
    }

    public String getIcon() {
        return mIcon;
    }

    public HashMap<String, String> getTextReferences() {
        return mTextReferences;
    }

    /**
     * Determines the string resource based on the current textReferences and the resource key
     */
    private String getTranslation(String resourceKey, String defaultString) {
        String translation = "";
        // A missing key gives an empty string; for example, getActorTitle() returns "" when
        // "property_select_action_status_text" is absent.
        if (mTextReferences.containsKey(resourceKey)) {
            String textRef = mTextReferences.get(resourceKey);
            translation =  ((Dorrivik) getContext().getApplicationContext()).getDataComponent().translate(textRef);
        }
        return translation;
    }

    public String getTitle() {
        return getTranslation("property_status_text", "");
    }

    public String getSensorTitle() {
        return getTranslation("property_select_condition_status_text", "");
    }

    public String getActorTitle() {
        return getTranslation("property_select_action_status_text", "");
    }
}
