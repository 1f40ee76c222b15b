/*
 * Names a group and carries its display text as read from JSON; both getters return the stored
 * fields unchanged.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class Grouping
{
    //region ## Privates

    @Expose
    @SerializedName("group")
    private String mGroup;
    @Expose
    @SerializedName("text")
    private HardwareText mText;
    //endregion

    public String getGroup()
    {
        return mGroup;
    }

    public HardwareText getText()
    {
        return mText;
    }
}
