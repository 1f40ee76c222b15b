package nl.dorrivik.dorrivik.activities.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import nl.malert.mobile.R;

public final class HardwareControlFlipFragment extends android.support.v4.a.g {
	/**
	 * True while a detail fragment is showing. HardwareControlListFragment.onFlipRequest and
	 * flipBack keep it in step with what is on screen.
	 */
	boolean isFlipped = false;

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_fragment_hardware_control_controller, container, false);

		Window w = f_3.getWindow();
		// Window features must be requested before the dialog's content is set; later requests
		// throw.
		w.requestFeature(Window.FEATURE_NO_TITLE);

		HardwareControlListFragment listFragment = new HardwareControlListFragment();

		Bundle bundle = new Bundle();
		bundle.putString("hardware_reference_id", p.getString("hardware_reference_id"));

		listFragment.f(bundle);

		// Only on first creation; with saved state, this add is skipped.
		if (savedInstanceState == null) {
			j().a().a(R.id.history_view, listFragment).c();
		}

		return v;
	}

	public void flipBack() {
		// A no-op when already showing the list.
		if (isFlipped) {
			isFlipped = false;
			j().c();
		}
	}
}
