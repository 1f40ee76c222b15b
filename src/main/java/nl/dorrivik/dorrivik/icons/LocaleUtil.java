/*
 * Returns the default locale's string with underscores turned into hyphens, e.g. nl_NL becomes
 * nl-NL.
 */
package nl.dorrivik.dorrivik.icons;

import java.util.Locale;

public class LocaleUtil {
    public static final String TAG = "f";

    public static String currentLocale() {
        Locale current = Locale.getDefault();
        return current.toString().replace("_", "-");
    }
}
