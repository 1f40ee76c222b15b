/*
 * Pairs a configuration item's raw value with nested text maps from JSON; both getters return the
 * stored fields unchanged, including the live texts map.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

class ConfigurationValue
{
    //region ## Privates

    @Expose
    @SerializedName("texts")
    private HashMap<String, HashMap<String, String>> mTexts = new HashMap<>();
    @Expose
    @SerializedName("value")
    private String mValue;
    //endregion

    public String getValue()
    {
        return mValue;
    }

    public HashMap<String, HashMap<String, String>> getTexts()
    {
        return mTexts;
    }
}
