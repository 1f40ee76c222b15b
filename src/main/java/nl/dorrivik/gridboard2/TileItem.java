package nl.dorrivik.gridboard2;

import android.content.Context;

/**
 * A launcher item with an on/off state: while active it shows activeIcon instead of icon.
 */
public class TileItem extends LauncherItem {

    public boolean active;
    public String activeIcon;

    public TileItem(Context context) {
        super(context);
    }

    @Override
    String iconName() {
        return active && activeIcon != null ? activeIcon : icon;
    }
}
