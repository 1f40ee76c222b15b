/*
 * Dialog that hosts a HardwareControlListFragment, passing on hardware_reference_id. It records
 * whether a detail fragment has been flipped in over the list; the list fragment sets isFlipped
 * and flipBack undoes it.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import nl.malert.mobile.R;

public final class HardwareControlFlipFragment extends android.support.v4.app.DialogFragment {
	boolean isFlipped = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_fragment_hardware_control_controller, container, false);

		Window w = getDialog().getWindow();
		// The no-title feature is requested here, before the DialogFragment installs this view as
		// the dialog's content.
		w.requestFeature(Window.FEATURE_NO_TITLE);

		HardwareControlListFragment listFragment = new HardwareControlListFragment();

		Bundle bundle = new Bundle();
		bundle.putString("hardware_reference_id", getArguments().getString("hardware_reference_id"));

		listFragment.setArguments(bundle);

		// After recreation the child manager restores the previous list, so adding another would
		// stack two.
		if (savedInstanceState == null) {
			getChildFragmentManager().beginTransaction().add(R.id.history_view, listFragment).commit();
		}

		return v;
	}

	public void flipBack() {
		if (isFlipped) {
			isFlipped = false;
			// Pops the back-stack entry added by the flip, bringing the list back.
			getChildFragmentManager().popBackStack();
		}
	}
}
