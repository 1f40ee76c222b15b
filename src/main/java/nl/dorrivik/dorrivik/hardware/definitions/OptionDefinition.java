/*
 * Gson-mapped name, title and list of OptionValue entries, held in public fields with no
 * behaviour.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
class OptionDefinition {
    @SerializedName("name")
    public String mName;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("values")
    public List<OptionValue> mValues;
}
