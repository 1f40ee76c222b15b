/*
 * Drives SwipeListAdapter, which is backed by a live query over all Report rows in the default
 * Realm, through the removal of rows. One test removes a row with a real finger swipe through
 * SwipeToDeleteTouchCallback, and the other calls onItemPendingRemoval directly. Each test
 * rebuilds the Realm contents, shows the list in a Robolectric activity and advances the main
 * looper's clock to reach each stage. The tests expect a removed row to wait in an undo state
 * first and to be deleted from Realm only after a delay.
 */
package eu.dorrivik.views.swipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeToDeleteTest {

    /**
     * Because of the primary key, copyToRealm rejects a second report with an id already stored.
     */
    public static class Report extends RealmObject {
        @PrimaryKey
        String id;
    }

    static final class ReportAdapter extends SwipeListAdapter<Report, SwipeViewHolder> {
        ReportAdapter(Realm realm) {
            // The adapter works on live results, so a deletion in Realm also shrinks its item
            // count.
            super(realm, realm.where(Report.class).findAll());
        }

        @Override
        public SwipeViewHolder createViewHolder(ViewGroup parent) {
            return new SwipeViewHolder(parent);
        }

        @Override
        public View createBackgroundView(LayoutInflater inflater) {
            TextView text = new TextView(inflater.getContext());
            text.setText("report");
            return text;
        }

        /**
         * Left empty because only swiping away is under test.
         */
        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
        }
    }

    /** The default Realm holding only reports with these ids. */
    private static Realm reports(Activity activity, String... ids) {
        // Realm.init has to run before getDefaultInstance. Clearing everything inside the
        // transaction keeps rows from earlier tests out, and reports are added in the given order,
        // which fixes their list positions.
        Realm.init(activity);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        for (String id : ids) {
            Report report = new Report();
            report.id = id;
            realm.copyToRealm(report);
        }
        realm.commitTransaction();
        return realm;
    }

    @Test
    public void aSwipedRowShowsUndoAndIsDeletedFromRealmAfterwards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Realm realm = reports(activity, "a", "b");

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ReportAdapter adapter = new ReportAdapter(realm);
        list.setAdapter(adapter);
        new SwipeToDeleteTouchCallback(new SwipeToDeleteTouchCallback.SwipeDeleteCallback(activity, adapter))
                .attachToRecyclerView(list);
        activity.setContentView(list);
        // Running the queued main-thread work lets the list lay out, so getChildAt(0) is row "a".
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Drawing is needed during the drag because ItemTouchHelper, being an item decoration,
        // moves the swiped row during the list's draw pass.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 20 ms apart, each 25 px further left, take the finger from x 300 to 50, a
            // 250 px swipe to the left.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, 300 - step * 25, y, 0));
            list.draw(canvas);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 50, y, 0));
        // 600 ms lets the swipe-out animation finish; the assertions below expect the delayed
        // delete not to have happened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // undo is on: the row first waits in its undo state
        SwipeViewHolder holder = (SwipeViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, holder.undoButton.getVisibility());
        assertEquals(View.GONE, holder.contentFrame.getVisibility());
        assertEquals(2, realm.where(Report.class).count());

        // After 2100 ms in total the waiting row "a" must be gone from Realm and from the adapter,
        // leaving "b".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, realm.where(Report.class).count());
        assertEquals("b", realm.where(Report.class).findFirst().id);
        assertEquals(1, list.getAdapter().getItemCount());
        realm.close();
    }

    @Test
    public void twoRowsSwipedOneAfterTheOtherAreBothDeleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Realm realm = reports(activity, "a", "b", "c");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // No touch helper is attached here, because removals are started directly on the adapter.
        ReportAdapter adapter = new ReportAdapter(realm);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // rows "a" and "b" swiped away 500 ms apart: "a" goes first, so "b" is then the first row
        adapter.onItemPendingRemoval(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The second pending removal must not cancel the first: both run out on their own, 2500
        // and 2000 ms after they start, so only "c" may remain.
        adapter.onItemPendingRemoval(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals(1, realm.where(Report.class).count());
        assertEquals("c", realm.where(Report.class).findFirst().id);
        realm.close();
    }
}
