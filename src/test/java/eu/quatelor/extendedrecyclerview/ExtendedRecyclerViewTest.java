/*
 * Shows Realm notes in an ExtendedRecyclerView, whose rows hold a content view with a strip of
 * buttons behind it, and checks three things in one flow. First, a note written after the adapter
 * is set appears once the main looper runs. Second, a left swipe slides the content aside by
 * exactly the width of the button strip. Third, only after that swipe does the button accept a tap
 * that reaches the adapter's listener. swipeLeft feeds the touch events and the drawing frames
 * that the swipe needs.
 */
package eu.quatelor.extendedrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendedRecyclerViewTest {

    public static class Note extends RealmObject {
        @PrimaryKey
        String id;
        String title;
    }

    /**
     * Adds one right-side "Delete" button per row; every click on it is appended to the caller's
     * list, which the test then inspects.
     */
    static final class NoteAdapter extends RealmItemAdapter<Note, ExtendedRecyclerView.ExtendedViewHolder> {
        NoteAdapter(Realm realm, List<Integer> clicked) {
            super(realm.where(Note.class).findAll());
            addButton(new ExtendedRecyclerView.ButtonConfig("Delete"), ButtonSide.RIGHT);
            // After a tap on the second row's button, the test expects the value 1 here.
            listener = clicked::add;
        }

        /**
         * The content frame's first child is the TextView from createContentView, and it shows the
         * note's title.
         */
        @Override
        public void bindContentViewHolder(ExtendedRecyclerView.ExtendedViewHolder holder, int position) {
            ((TextView) holder.content.getChildAt(0)).setText(((Note) getItem(position)).title);
        }

        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        @Override
        public ExtendedRecyclerView.ExtendedViewHolder createViewHolder(View item) {
            return new ExtendedRecyclerView.ExtendedViewHolder(item, null);
        }
    }

    /**
     * Builds an unmanaged note; it is stored only once it is copied inside a transaction.
     */
    private static Note note(String id, String title) {
        Note note = new Note();
        note.id = id;
        note.title = title;
        return note;
    }

    @Test
    public void showsRealmRowsAndSwipingOpensTheirButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Realm.init(activity);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Wiping the default Realm first leaves exactly the notes written by this test.
        realm.deleteAll();
        realm.copyToRealm(note("1", "Shopping"));
        realm.commitTransaction();

        ExtendedRecyclerView list = new ExtendedRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<Integer> clicked = new ArrayList<>();
        list.setAdapter(new NoteAdapter(realm, clicked));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // a row written later shows up too
        realm.beginTransaction();
        realm.copyToRealm(note("2", "Doctor"));
        realm.commitTransaction();
        // Idling delivers Realm's change notification, so the adapter adds the second row.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        ExtendedRecyclerView.ExtendedViewHolder row =
                (ExtendedRecyclerView.ExtendedViewHolder) list.getChildViewHolder(list.getChildAt(1));
        assertEquals("Doctor", ((TextView) row.content.getChildAt(0)).getText().toString());
        View button = row.rightButtons.getChildAt(0);
        // Before the swipe the button is hidden and disabled, so it cannot catch taps.
        assertFalse(button.isEnabled());

        swipeLeft(list, row.itemView);

        // the row stops where its button strip ends, and the button now takes taps
        assertEquals(-row.rightButtons.getWidth(), row.content.getTranslationX(), 0.5f);
        assertTrue(button.getWidth() > 0);
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals(Arrays.asList(1), clicked);
        realm.close();
    }

    private static void swipeLeft(ExtendedRecyclerView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        // starts mid-row: a touch on a (still hidden) button keeps the list from taking the swipe
        float x = list.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        // Drawing during the drag lets the touch helper move the row in its draw pass.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 20 ms apart at 15 px each: the finger ends 150 px left of where it
            // started.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    x - step * 15, y, 0));
            list.draw(canvas);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x - 150, y, 0));
        // the swipe animation runs out; rows are drawn through the touch helper on each frame
        for (int frame = 0; frame < 10; frame++) {
            // Ten frames of 100 ms give the settle animation a full second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.draw(canvas);
        }
    }
}
