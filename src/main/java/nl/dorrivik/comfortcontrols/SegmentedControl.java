package nl.dorrivik.comfortcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of SegmentButtons of which at most one is checked, like a RadioGroup. Checking a button
 * unchecks the others and reports the checked button's value; clicking the checked button keeps
 * it checked.
 */
public class SegmentedControl extends LinearLayout {
    private SegmentButton checkedButton;
    private OnCheckedChangeListener listener;

    private final SegmentButton.OnCheckedChangeListener buttonListener = new SegmentButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SegmentButton button) {
            if (button.isChecked()) {
                check(button);
                if (listener != null) {
                    listener.onCheckedChanged(button.getValue());
                }
            } else if (button == checkedButton) {
                // SegmentButton does not call back for a change made from inside its callback
                button.setChecked(true);
            }
        }
    };

    public SegmentedControl(Context context) {
        this(context, null);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof SegmentButton) {
            SegmentButton button = (SegmentButton) child;
            // A button added checked becomes the checked one without a report
            if (button.isChecked()) {
                check(button);
            }
            button.setOnCheckedChangeListener(buttonListener);
        }
        super.addView(child, index, params);
    }

    /**
     * Segments share the width equally.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    }

    private void check(SegmentButton button) {
        SegmentButton previous = checkedButton;
        checkedButton = button;
        if (previous != null && previous != button) {
            previous.setChecked(false);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(String value);
    }
}
