package nl.dorrivik.dorrivik.views;

import android.content.Context;
import android.databinding.InverseBindingListener;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A weekday toggle of the schedule editor. Its checked state is two-way bound: the binding sets it
 * with setChecked and learns of the user's changes through {@link #bindCheckedChangeListener}.
 */
public class ToggleButton extends android.widget.ToggleButton {

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Tells the binding's listener of every change of the checked state; null detaches it. */
	public static void bindCheckedChangeListener(ToggleButton view, final InverseBindingListener listener) {
		if (listener == null) {
			view.setOnCheckedChangeListener(null);
		} else {
			view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					listener.onChange();
				}
			});
		}
	}
}
