package nl.dorrivik.dorrivik;

import android.content.Context;
import android.content.res.Resources;

import nl.malert.mobile.R;

public final class TabletConfig {
    private static TabletConfig instance;
    public final boolean isTablet;
    public final boolean isLargeTablet;
    public final boolean isNotLargeTablet;

    private TabletConfig(Context context) {
        Resources resources = context.getResources();
        resources.getDisplayMetrics();
        isTablet = resources.getBoolean(R.bool.isTablet);
        isLargeTablet = resources.getBoolean(R.bool.is_large_tablet);
        // Always the negation of isLargeTablet, kept so callers can read either form.
        isNotLargeTablet = !isLargeTablet;
    }

    /**
     * The first call's context decides the flags; later calls return the same instance and ignore
     * their context argument.
     */
    public static TabletConfig getInstance(Context context) {
        if (instance == null) {
            instance = new TabletConfig(context);
        }
        return instance;
    }
}
