package nl.dorrivik.gridboard2;

import android.content.Context;

/**
 * One cell of the launcher grid: a title and an icon (a drawable resource name), identified by
 * refId, which the launcher hands back to its listener on a click.
 */
public class LauncherItem {

    public int itemType;
    public String title;
    public String refId;
    public String icon;
    public boolean editable;

    final Context context;

    public LauncherItem(Context context) {
        this.context = context;
    }

    /** The name of the drawable to show; 0 from iconResource when it does not exist. */
    String iconName() {
        return icon;
    }

    final int iconResource() {
        String name = iconName();
        if (name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
