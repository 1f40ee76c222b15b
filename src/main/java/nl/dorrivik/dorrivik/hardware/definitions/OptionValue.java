/*
 * Pairs an option value with an icon name and turns that name into a drawable resource id on first
 * request, then reuses the cached id.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

@Deprecated
class OptionValue {
    @SerializedName("value")
    public String mValue;
    @SerializedName("icon")
    private String mIcon;
    /**
     * -1 means the lookup has not run yet; any other value is returned without asking the
     * resources again.
     */
    private int mImageResource = -1;

    public int getImageResource(Context context) {
        if (mImageResource == -1) {
            // Android's getIdentifier returns 0 when no drawable has that name, and because 0 is
            // not -1 that miss is cached and never looked up again.
            mImageResource = context.getResources().getIdentifier(mIcon, "drawable", context.getPackageName());
        }
        return mImageResource;
    }
}
