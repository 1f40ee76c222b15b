package nl.dorrivik.comfortcontrols;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import nl.malert.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class CircularLineSeekBarTest {

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A dial from 0 to 100 standing at 50. */
    private static CircularLineSeekBar halfwayBar() {
        return new CircularLineSeekBar(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.min_value, "0")
                        .addAttribute(R.attr.max_value, "100")
                        .addAttribute(R.attr.value, "50")
                        .build());
    }

    @Test
    public void measuresDrawsAndClampsATouchInTheGapToTheMaximum() {
        CircularLineSeekBar bar = halfwayBar();
        final List<Double> reported = new ArrayList<>();
        bar.setOnValueChangeListener(new CircularSeekbar.OnValueChangeListener() {
            @Override
            public void onValueChanged(double value) {
                reported.add(value);
            }

            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onStopTrackingTouch() {
            }
        });

        // The height follows the width but stops at 250dp
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        assertEquals(600, bar.getMeasuredWidth());
        assertEquals(250, bar.getMeasuredHeight());
        bar.layout(0, 0, 600, 250);

        // 50 of 0..100 is the middle of the 300-degree arc: the handle sits at the top of the track
        bar.draw(new Canvas(Bitmap.createBitmap(600, 250, Bitmap.Config.ARGB_8888)));
        Rect handle = bar.handleBounds.get(0);
        assertEquals(300, handle.centerX());
        assertEquals(125 - (int) bar.trackRadius, handle.centerY());

        // A press on the ring in the bottom gap lies past the end of the arc: the value is clamped to max
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 225));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 300, 225));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100f, bar.values.get(0), 0f);
        assertEquals(1, reported.size());
        assertEquals(100.0, reported.get(0), 0.0);
    }

    @Test
    public void aTapAfterADragCancelledByTheSystemStillSetsTheValue() {
        CircularLineSeekBar bar = halfwayBar();
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 600, 250);
        bar.draw(new Canvas(Bitmap.createBitmap(600, 250, Bitmap.Config.ARGB_8888)));

        // a drag from the handle at the top is cancelled, then the bottom gap is tapped: the value goes to max
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 125 - bar.trackRadius));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 300, 125 - bar.trackRadius));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 225));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 300, 225));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100f, bar.values.get(0), 0f);
    }
}
