/*
 * Gson-mapped description of one configuration parameter: its id, size, default and bounds all
 * kept as strings, a display text, a list of selectable items and a visibility flag. Getters hand
 * back the fields as read, with no parsing or range checks.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class Configuration
{
    //region ## Privates

    @Expose
    @SerializedName("param")
    private String mParam;
    @Expose
    @SerializedName("size")
    private String mSize;
    @Expose
    @SerializedName("default")
    private String mDefault;
    @Expose
    @SerializedName("min")
    private String mMin;
    @Expose
    @SerializedName("max")
    private String mMax;
    @Expose
    @SerializedName("text")
    private HardwareText mText;
    /**
     * Starts as an empty list, so it stays empty rather than null when the JSON has no "items"
     * key; getItems returns this live list.
     */
    @Expose
    @SerializedName("items")
    private ArrayList<ConfigurationValue> mItems = new ArrayList<>();
    @Expose
    @SerializedName("visible")
    private boolean mVisible;
    //endregion

    public boolean isVisible()
    {
        return mVisible;
    }

    public String getParam()
    {
        return mParam;
    }

    public String getSize()
    {
        return mSize;
    }

    public String getDefault()
    {
        return mDefault;
    }

    public HardwareText getText()
    {
        return mText;
    }

    public String getMin()
    {
        return mMin;
    }

    public String getMax()
    {
        return mMax;
    }

    public ArrayList<ConfigurationValue> getItems()
    {
        return mItems;
    }
}
