package nl.dorrivik.gridboard2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home-screen tile grid: the launcher icon (SOS, with a badge while alarms are pending) in
 * the first cell, then one cell per item. Taps and long presses on an item are reported with its
 * refId; a tap on the launcher icon is reported as an SOS press.
 */
public class Launcher extends FrameLayout {

    /** Guards the items of every launcher's model. */
    public static final Object modelLock = new Object();

    private static Launcher instance;

    private final DeviceProfile deviceProfile;
    private final LauncherModel model;
    private final CellLayout grid;
    private final LauncherIcon launcherIcon;
    private LauncherListener listener;
    private AlarmCountListener alarmCountListener;
    private int alarmCount;
    private String reference;

    public Launcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        instance = this;
        Settings2.init();
        deviceProfile = new DeviceProfile(context);
        model = new LauncherModel(this);
        grid = new CellLayout(context, deviceProfile.columns);
        ScrollView scroller = new ScrollView(context);
        scroller.addView(grid);
        addView(scroller);

        launcherIcon = (LauncherIcon) LayoutInflater.from(context).inflate(R.layout.launcher_icon, null);
        if (Settings2.launcherIcon != 0) {
            launcherIcon.drawable = new IconDrawable(context.getResources().getDrawable(Settings2.launcherIcon, null));
            launcherIcon.image.setImageDrawable(launcherIcon.drawable);
        }
        launcherIcon.setOnDoubleClickListener(new BubbleTextView.DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (listener != null) {
                    listener.onSosPressed();
                }
            }

            @Override
            public void onDoubleClick(View view) {
            }
        });
        bindItems();
    }

    /** The launcher built last. */
    public static Launcher getInstance() {
        return instance;
    }

    /** The drawable shown on the launcher icon of launchers built from now on. */
    public static void setLauncherIcon(int resource) {
        Settings2.init();
        Settings2.launcherIcon = resource;
    }

    public static void setFoldersEnabled(boolean enabled) {
        Settings2.init();
        Settings2.foldersEnabled = enabled;
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public LauncherModel getModel() {
        return model;
    }

    /** Names whose grid this is (e.g. a hash of account and user). */
    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setOnClickListener(LauncherListener listener) {
        this.listener = listener;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int count) {
        alarmCount = count;
        if (alarmCountListener != null) {
            alarmCountListener.onAlarmCountChanged(count);
        }
    }

    public void setOnAlarmCountChangeListener(AlarmCountListener listener) {
        alarmCountListener = listener;
    }

    public void setItems(List<? extends LauncherItem> items) {
        model.setItems(items);
    }

    /** Removes the shown items that have the refIds of these. */
    public void removeItems(List<? extends LauncherItem> items) {
        model.removeItems(items);
    }

    /** Rebuilds the grid from the model. */
    final void bindItems() {
        List<LauncherItem> items;
        synchronized (modelLock) {
            items = new ArrayList<>(model.items);
        }
        grid.removeAllViews();
        int columns = deviceProfile.columns;
        grid.addView(launcherIcon, new CellLayout.CellLayoutParams(0, 0));
        for (int i = 0; i < items.size(); i++) {
            final LauncherItem item = items.get(i);
            BubbleTextView cell = new BubbleTextView(getContext());
            cell.applyItem(item, deviceProfile.iconSizePx / 2);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTileClick(item.refId);
                    }
                }
            });
            cell.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onTileLongClick(item.refId);
                    }
                    return true;
                }
            });
            int cellIndex = i + 1;
            grid.addView(cell, new CellLayout.CellLayoutParams(cellIndex % columns, cellIndex / columns));
        }
    }

    /** Told of taps on the grid. */
    public interface LauncherListener {
        void onTileClick(String refId);

        void onTileLongClick(String refId);

        void onSosPressed();
    }

    /** Told when the number of pending alarms changes. */
    public interface AlarmCountListener {
        void onAlarmCountChanged(int count);
    }
}
