package nl.dorrivik.dorrivik;

import android.content.Context;
import android.content.res.Resources;

import nl.malert.mobile.R;

public final class TabletConfig {
    private static TabletConfig instance;
    public final boolean isTablet;
    public final boolean isLargeTablet;
    public final boolean isNotLargeTablet;
    /*
     * The screens read the layout flags under the names below; each is one of the three above.
     * Large tablets show lists and details side by side and save edits as they are made; phones
     * and small tablets open details in their own screens and save from the menu.
     */
    public final boolean singlePane;
    public final boolean embedFragments;
    public final boolean isMobile;
    public final boolean isActive;
    public final boolean isSyncing;
    public final boolean noSync;
    public final boolean savingDisabled;
    public final boolean localOnly;
    public final boolean autoSave;
    public final boolean syncRequired;
    public final boolean remoteSyncEnabled;
    public final boolean syncEnabled;
    public final boolean localSyncEnabled;
    public final boolean selectionDisabled;
    public final boolean hideSelection;
    public final boolean detailsDisabled;
    public final boolean simpleMode;
    public final boolean useControlActivity;
    public final boolean enabled;
    public final boolean online;

    private TabletConfig(Context context) {
        Resources resources = context.getResources();
        resources.getDisplayMetrics();
        isTablet = resources.getBoolean(R.bool.isTablet);
        isLargeTablet = resources.getBoolean(R.bool.is_large_tablet);
        // Always the negation of isLargeTablet, kept so callers can read either form.
        isNotLargeTablet = !isLargeTablet;
        singlePane = isNotLargeTablet;
        embedFragments = isLargeTablet;
        isMobile = isNotLargeTablet;
        isActive = isNotLargeTablet;
        isSyncing = isNotLargeTablet;
        noSync = isNotLargeTablet;
        savingDisabled = isNotLargeTablet;
        localOnly = isNotLargeTablet;
        autoSave = isLargeTablet;
        syncRequired = isLargeTablet;
        remoteSyncEnabled = isLargeTablet;
        syncEnabled = isTablet;
        localSyncEnabled = isTablet;
        selectionDisabled = isNotLargeTablet;
        hideSelection = isNotLargeTablet;
        detailsDisabled = isNotLargeTablet;
        simpleMode = isNotLargeTablet;
        useControlActivity = isNotLargeTablet;
        enabled = isNotLargeTablet;
        online = isNotLargeTablet;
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
