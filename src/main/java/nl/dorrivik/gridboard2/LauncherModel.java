package nl.dorrivik.gridboard2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items the launcher shows, in grid order. Items are matched by refId. Every change is shown
 * on the launcher at once. Guarded by Launcher.modelLock.
 */
public final class LauncherModel {

    public final ArrayList<LauncherItem> items = new ArrayList<>();

    private final Launcher launcher;

    LauncherModel(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Appends the items at the end of the grid. */
    public void addItems(Context context, List<? extends LauncherItem> added) {
        synchronized (Launcher.modelLock) {
            items.addAll(added);
        }
        launcher.bindItems();
    }

    /** Replaces each shown item that has the refId of one of these by it. */
    public void updateItems(Context context, List<? extends LauncherItem> updated) {
        synchronized (Launcher.modelLock) {
            for (LauncherItem item : updated) {
                int index = indexOf(item.refId);
                if (index != -1) {
                    items.set(index, item);
                }
            }
        }
        launcher.bindItems();
    }

    void setItems(List<? extends LauncherItem> newItems) {
        synchronized (Launcher.modelLock) {
            items.clear();
            items.addAll(newItems);
        }
        launcher.bindItems();
    }

    void removeItems(List<? extends LauncherItem> removed) {
        synchronized (Launcher.modelLock) {
            for (LauncherItem item : removed) {
                int index = indexOf(item.refId);
                if (index != -1) {
                    items.remove(index);
                }
            }
        }
        launcher.bindItems();
    }

    private int indexOf(String refId) {
        for (int i = 0; i < items.size(); i++) {
            String id = items.get(i).refId;
            if (id == null ? refId == null : id.equals(refId)) {
                return i;
            }
        }
        return -1;
    }
}
