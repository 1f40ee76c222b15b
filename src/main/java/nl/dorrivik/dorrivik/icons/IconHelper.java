/*
 * Resolves drawables by name at runtime and sets them on ImageViews. resolveIconResource appends a
 * state suffix, _active or _white, to the base name, falls back to the bare name and then to
 * ic_unknown; setIcon, setIconForState and setHardwareIcon all route through it. resolveIconName
 * runs the same search but returns the chosen name instead of the id.
 */
package nl.dorrivik.dorrivik.icons;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.data.models.Hardware;
import nl.malert.mobile.R;

public final class IconHelper {

    /**
     * Integer states read by both resolve methods; any other value is handled like NORMAL.
     */
    public static final class IconState {
        public static final int NORMAL = 1;
        public static final int WHITE = 2;
        public static final int ACTIVE = 3;

        protected IconState() { }
    }

    public static void setIcon(Context context, ImageView imageView, String application) {
        int iconId = resolveIconResource(context, application, IconState.NORMAL);
        imageView.setImageResource(iconId);
    }

    /**
     * Does nothing when imageView is null, and cdt must be non-null. A non-empty resource name on
     * the hardware wins; otherwise the definition's inactive image name is used, and an unknown
     * definition leaves the view unchanged.
     */
    public static void setHardwareIcon(Context context, Hardware cdt, ImageView imageView) {
        if (imageView != null) {
            String iconName;
            // Assumes the application context is a Dorrivik; otherwise the cast throws
            // ClassCastException.
            Dorrivik application = (Dorrivik) context.getApplicationContext();
            HardwareManager hwm = application.getHardware();
            String hwResource = cdt.getResource();
            if (hwResource == null || hwResource.isEmpty()) {
                HardwareDefinition tab = hwm.getDefinition(cdt.getDefinition());
                if (tab == null) {
                    return;
                }
                String defaultIcon = tab.getClients().getInActiveImageResource();
                iconName = defaultIcon;
            } else {
                iconName = hwResource;
            }

            int iconRes = resolveIconResource(context, iconName, IconState.NORMAL);
            imageView.setImageResource(iconRes);
        }
    }

    /**
     * Same lookup as resolveIconResource, but returns the resolved name, or "ic_unknown" for empty
     * input or no match.
     */
    public static String resolveIconName(Context context, String iconName, int iconState) {
        if (TextUtils.isEmpty(iconName)) {
            return "ic_unknown";
        }
        Resources resources = context.getResources();

        String actualIcon;
        switch (iconState) {
            case IconState.ACTIVE:
                actualIcon = String.format("%s_%s", iconName, "active");
                break;
            case IconState.WHITE:
                actualIcon = String.format("%s_%s", iconName, "white");
                break;
            // default sits before case NORMAL and falls through into it, so unknown states use the
            // bare name.
            default:
            case IconState.NORMAL:
                actualIcon = iconName;
                break;
        }

        int idActual = resources.getIdentifier(actualIcon, "drawable", context.getPackageName());
        if (idActual > 0) {
            return actualIcon;
        } else {
            // fall back to the icon without state suffix
            int idFallback = resources.getIdentifier(iconName, "drawable", context.getPackageName());
            if (idFallback > 0) {
                return iconName;
            }
        }

        return "ic_unknown";
    }

    /**
     * getIdentifier returns 0 when no drawable matches. Example: name "bell" with ACTIVE tries
     * "bell_active", then "bell", and if neither exists returns R.drawable.ic_unknown; null or
     * empty names go straight to ic_unknown.
     */
    public static int resolveIconResource(Context context, String iconName, int iconState) {
        if (TextUtils.isEmpty(iconName)) {
            return R.drawable.ic_unknown;
        }
        Resources resources = context.getResources();

        String actualIcon;
        switch (iconState) {
            case IconState.ACTIVE:
                actualIcon = String.format("%s_%s", iconName, "active");
                break;
            case IconState.WHITE:
                actualIcon = String.format("%s_%s", iconName, "white");
                break;
            default:
            case IconState.NORMAL:
                actualIcon = iconName;
                break;
        }

        int idActual = resources.getIdentifier(actualIcon, "drawable", context.getPackageName());
        if (idActual > 0) {
            return idActual;
        } else {
            // fall back to the icon without state suffix
            int idFallback = resources.getIdentifier(iconName, "drawable", context.getPackageName());
            if (idFallback > 0) {
                return idFallback;
            }
        }

        return R.drawable.ic_unknown;
    }

    /**
     * Like setIcon, but with a state chosen by the caller.
     */
    public static void setIconForState(Context context,
                                       ImageView imageView,
                                       String application,
                                       int iconState) {

        int iconId = resolveIconResource(context, application, iconState);
        imageView.setImageResource(iconId);
    }
}
