/*
 * A checkable button that flips its checked state on every click, redraws with the checked
 * drawable state and tells one listener about each change. performClick toggles before calling the
 * base click, so click handlers and the listener both see the new state.
 */
package nl.dorrivik.comfortcontrols;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.TypedValue;
import android.widget.Checkable;

import nl.malert.mobile.R;

public final class SegmentButton extends AppCompatButton implements Checkable {
	private String value;
	private boolean checked;
	private boolean notifying;
	private SegmentButton.OnCheckedChangeListener checkedChangeListener;
	private static final int[] CHECKED_STATE_SET;

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public boolean performClick() {
		this.toggle();
		boolean handled = super.performClick();
		if(!handled) {
			// When no click listener handled the click, the click sound is played here instead.
			this.playSoundEffect(0);
		}

		return handled;
	}

	public void toggle() {
		this.setChecked(!this.checked);
	}

	public boolean isChecked() {
		return this.checked;
	}

	public void setChecked(boolean checked) {
		if(this.checked != checked) {
			this.checked = checked;
			this.refreshDrawableState();
			// A listener that calls setChecked again still changes the state and drawables, but
			// the notifying flag keeps that nested call from notifying again, which prevents
			// recursion.
			if(this.notifying) {
				return;
			}

			this.notifying = true;
			if(this.checkedChangeListener != null) {
				this.checkedChangeListener.onCheckedChanged(this);
			}

			this.notifying = false;
		}

	}

	public void setOnCheckedChangeListener(SegmentButton.OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}

	public SegmentButton(Context context) {
		super(context, null, android.R.attr.radioButtonStyle);
		setTextColor(ContextCompat.getColorStateList(context, R.color.segmented_text_state));
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	}

	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so mergeDrawableStates has room for state_checked.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if(this.isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}

		return drawableState;
	}

	static {
		CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SegmentButton button);
	}
}
