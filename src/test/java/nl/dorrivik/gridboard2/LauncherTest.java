/*
 * Exercises the Launcher grid view directly in a bare Activity. It covers tile layout, taps and
 * long taps, model edits matched by refId, and the launcher icon's alarm badge and SOS tap. setUp
 * installs a listener that appends one string per callback to clicks, so each test can assert the
 * exact order of events. layOut measures and lays out the launcher at a fixed 600 by 1000 px and
 * returns the inner grid, whose first child is the LauncherIcon and whose other children are one
 * view per tile.
 */
package nl.dorrivik.gridboard2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private Activity activity;
    private Launcher launcher;
    /**
     * Records callbacks in order as "click <refId>", "long <refId>" or "sos".
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        launcher = new Launcher(activity, null);
        launcher.setOnClickListener(new Launcher.LauncherListener() {
            @Override
            public void onTileClick(String refId) {
                clicks.add("click " + refId);
            }

            @Override
            public void onTileLongClick(String refId) {
                clicks.add("long " + refId);
            }

            @Override
            public void onSosPressed() {
                clicks.add("sos");
            }
        });
    }

    private TileItem tile(String refId) {
        TileItem tile = new TileItem(activity);
        tile.refId = refId;
        tile.title = "Tile " + refId;
        return tile;
    }

    private ViewGroup layOut() {
        launcher.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        launcher.layout(0, 0, 600, 1000);
        // The grid is the first child of the launcher's first child.
        return (ViewGroup) ((ViewGroup) launcher.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void laysItemsOutInSquareCellsAfterTheLauncherIconAndReportsTaps() {
        launcher.setItems(new ArrayList<>(Arrays.asList(tile("a"), tile("b"), tile("c"), tile("d"))));

        ViewGroup grid = layOut();

        // Four tiles plus the launcher icon give five children.
        assertEquals(5, grid.getChildCount());
        assertEquals(LauncherIcon.class, grid.getChildAt(0).getClass());
        // three 200px cells a row: the icon, "a" and "b" fill the first, "c" and "d" the second
        TextView d = (TextView) grid.getChildAt(4);
        assertEquals("Tile d", d.getText().toString());
        // 600 px over three columns gives 200 px cells; d is child 4, so it sits in row 1, column
        // 1 at top 200 and left 200, while b, child 2, sits in column 2 at left 400.
        assertEquals(200, d.getTop());
        assertEquals(200, d.getLeft());
        assertEquals(200, d.getWidth());
        assertEquals(400, grid.getChildAt(2).getLeft());

        grid.getChildAt(2).performClick();
        d.performLongClick();
        assertEquals(Arrays.asList("click b", "long d"), clicks);
    }

    @Test
    public void modelChangesMatchItemsByRefId() {
        launcher.setItems(new ArrayList<>(Arrays.asList(tile("a"), tile("b"), tile("c"))));

        // The removed, updated and added tiles are new TileItem objects, so matching must go by
        // refId and not by instance.
        launcher.removeItems(new ArrayList<>(Arrays.asList(tile("a"))));
        TileItem renamed = tile("c");
        renamed.title = "Renamed";
        // x matches no tile, and the expected count below shows the update must not add it; only c
        // changes its title.
        launcher.getModel().updateItems(activity, new ArrayList<>(Arrays.asList(renamed, tile("x"))));
        launcher.getModel().addItems(activity, new ArrayList<>(Arrays.asList(tile("e"))));

        ViewGroup grid = layOut();
        // The four children are the icon, b, the renamed c and e; a is gone and x was not added.
        assertEquals(4, grid.getChildCount());
        assertEquals("Tile b", ((TextView) grid.getChildAt(1)).getText().toString());
        assertEquals("Renamed", ((TextView) grid.getChildAt(2)).getText().toString());
        assertEquals("Tile e", ((TextView) grid.getChildAt(3)).getText().toString());
        // e is the fourth cell, so it wraps to the second row at top 200.
        assertEquals(200, grid.getChildAt(3).getTop());
    }

    @Test
    public void launcherIconShowsTheAlarmBadgeWhileAlarmsArePendingAndATapIsAnSos() {
        // The count is set before the launcher is attached, and the badge must still show once the
        // view is laid out.
        launcher.setAlarmCount(1);
        activity.setContentView(launcher);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewGroup grid = (ViewGroup) ((ViewGroup) launcher.getChildAt(0)).getChildAt(0);
        LauncherIcon icon = (LauncherIcon) grid.getChildAt(0);
        View badge = icon.findViewById(R.id.draggable_grid_item_status_icon);
        assertEquals(View.VISIBLE, badge.getVisibility());

        launcher.setAlarmCount(0);
        // Dropping the count to zero hides the badge at once, without idling the looper.
        assertEquals(View.GONE, badge.getVisibility());

        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a short tap; idling 500 ms lets
        // any delayed click handling run.
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The tap must produce exactly one sos callback and no tile click.
        assertEquals(Arrays.asList("sos"), clicks);
    }
}
