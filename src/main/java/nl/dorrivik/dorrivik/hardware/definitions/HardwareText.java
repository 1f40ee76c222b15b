/*
 * Wraps a map from locale key to text and picks the string for the current locale.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

import java.util.HashMap;

import nl.dorrivik.dorrivik.icons.LocaleUtil;

public class HardwareText
{
    //region ## Privates

    private HashMap<String, String> mName;
    //endregion

    public void setName(HashMap<String, String> name)
    {
        mName = name;
    }

    public HashMap<String, String> getName()
    {
        return mName;
    }

    /**
     * Returns "" without a map, the current locale's text when that key exists, and otherwise the
     * value under the empty key, which is null if that key is absent too.
     */
    public String getDefaultTranslation()
    {
        if (mName == null)
            return "";
        if (mName.containsKey(LocaleUtil.currentLocale()))
            return mName.get(LocaleUtil.currentLocale());
        return mName.get("");
    }
}
