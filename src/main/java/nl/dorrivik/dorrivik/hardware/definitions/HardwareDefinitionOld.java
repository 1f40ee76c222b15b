/*
 * Older form of a device definition read with Gson, holding image names and a map of options. The
 * image getters turn the drawable names into resource ids through the context's resources on first
 * call and keep the result, with -1 meaning not yet looked up. getPrimaryOption remembers the key
 * of the first primary option, while hasSensors and hasActors scan all options on each call. The
 * nested enums pair constants with fixed integer codes.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Deprecated
public class HardwareDefinitionOld
{
    @SerializedName("active_image")
    private String mActiveImage;
    @SerializedName("inactive_image")
    private String mInactiveImage;
    @SerializedName("name")
    public String mName;
    @SerializedName("options")
    private Map<String, Option> mOptions;
    @SerializedName("reference")
    public String mReference;
    @SerializedName("type")
    public String mType;

    /**
     * -1 marks an id not yet looked up; getIdentifier returns 0 when no drawable matches, and that
     * 0 is stored and reused, so the lookup is not retried.
     */
    private int mActiveImageResource = -1;
    private int mInActiveImageResource = -1;
    /**
     * Stores the key of the primary option, not the option itself, so later calls read it back out
     * of mOptions.
     */
    private String mPrimaryOption;

    public int getActiveImageResource(Context context)
    {
        if (mActiveImageResource == -1)
        {
            mActiveImageResource = context.getResources().getIdentifier(mActiveImage, "drawable",
                    context.getPackageName());
        }
        return mActiveImageResource;
    }

    public int getInActiveImageResource(Context context)
    {
        if (mInActiveImageResource == -1)
        {
            mInActiveImageResource = context.getResources().getIdentifier(mInactiveImage, "drawable",
                    context.getPackageName());
        }
        return mInActiveImageResource;
    }

    /**
     * The first call scans for a primary option and returns it directly; if none is flagged it
     * returns null and the scan repeats on the next call.
     */
    public Option getPrimaryOption()
    {
        if (mPrimaryOption == null)
        {
            for (Map.Entry<String, Option> keyValue : mOptions.entrySet())
            {
                if (keyValue.getValue().isPrimary())
                {
                    mPrimaryOption = keyValue.getKey();
                    return keyValue.getValue();
                }
            }
        }
        else
            return mOptions.get(mPrimaryOption);

        return null;
    }

    public boolean hasSensors()
    {
        for (Map.Entry<String, Option> opt: mOptions.entrySet()){
            if (opt.getValue().isSensor())
                return true;
        }
        return false;
    }

    public boolean hasActors()
    {
        for (Map.Entry<String, Option> opt: mOptions.entrySet()){
            if (opt.getValue().isActor())
                return true;
        }
        return false;
    }

    /**
     * getValue gives the fixed code, e.g. SWITCH is 0 and SINGLESWITCH is 8.
     */
    @Deprecated
    public enum OPTION_TYPE
    {
        SWITCH(0),
        TEMPERATURE(1),
        SLIDER(2),
        COLORWHEEL(3),
        SPINNER(4),
        TIMEPICKER(5),
        SCENEPICKER(6),
        TIMER(7),
        SINGLESWITCH(8);

        private final int value;

        OPTION_TYPE(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return this.value;
        }

    }

    public enum HARDWARE_TYPE
    {
        /**
         * HARDWARE maps to 0 and VIRTUAL to 1 through getValue.
         */
        HARDWARE(0), VIRTUAL(1);

        private final int value;

        HARDWARE_TYPE(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return this.value;
        }
    }

}
