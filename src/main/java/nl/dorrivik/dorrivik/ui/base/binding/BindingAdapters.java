package nl.dorrivik.dorrivik.ui.base.binding;

import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.widget.TextView;

/**
 * Binding adapters of the app's own layout attributes.
 */
public final class BindingAdapters {

	private BindingAdapters() {
	}

	/**
	 * Colours the text with a state list, so a selected item shows in the selected colour. A null
	 * list (no presenter bound) keeps the current colour.
	 */
	@BindingAdapter("colorStateList")
	public static void setColorStateList(TextView view, ColorStateList colors) {
		if (colors != null) {
			view.setTextColor(colors);
		}
	}
}
