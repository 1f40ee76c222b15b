/*
 * Checks that a SegmentedControl holding two SegmentButtons acts as a single-choice group.
 * Clicking the unchecked segment moves the check to it and reports that segment's value string to
 * the listener, while clicking the segment that is already checked changes nothing.
 */
package nl.dorrivik.comfortcontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SegmentedControlTest {

    /**
     * Value and checked state are set before the button joins the control, so "OFF" starts out as
     * the checked segment.
     */
    private static SegmentButton button(Context context, String value, boolean checked) {
        SegmentButton button = new SegmentButton(context);
        button.setValue(value);
        button.setChecked(checked);
        return button;
    }

    @Test
    public void keepsOneSegmentCheckedAndReportsItsValue() {
        Context context = RuntimeEnvironment.getApplication();
        SegmentedControl control = new SegmentedControl(context);
        SegmentButton off = button(context, "OFF", true);
        SegmentButton on = button(context, "ON", false);
        control.addView(off);
        control.addView(on);
        final List<String> reported = new ArrayList<>();
        control.setOnCheckedChangeListener(new SegmentedControl.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(String value) {
                reported.add(value);
            }
        });

        // The listener is expected to receive the value string set on the button, not its
        // position.
        on.performClick();
        assertTrue(on.isChecked());
        assertFalse(off.isChecked());

        // Clicking the checked segment again leaves it checked and reports nothing
        on.performClick();
        assertTrue(on.isChecked());
        assertEquals(1, reported.size());
        assertEquals("ON", reported.get(0));
    }
}
