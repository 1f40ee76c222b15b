/*
 * Shows the name, manufacturer and inactive-state image of one hardware definition. The
 * definition's key arrives as the host activity's "definition_key" intent extra. All three views
 * are filled once in onCreateView from the definition registry reached through getHardware().
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.malert.mobile.R;

public class PairingInfoActivityFragment extends BaseFragment {

	public PairingInfoActivityFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		//Setup view
		final View view = inflater.inflate(R.layout.fragment_pairing_info, container, false);

		//Get the definition key from the calling intent
		final Intent i = getActivity().getIntent();
		// Read from the host activity's intent rather than from fragment arguments, so this
		// fragment depends on the activity having been started with this extra; without it the
		// lookup receives null.
		final String key = i.getStringExtra("definition_key");

		//Get the correct item
		final HardwareDefinition definition = getHardware().getDefinition(key);

		((TextView) view.findViewById(R.id.hardware_name)).setText(definition.getName());
		((TextView) view.findViewById(R.id.hardware_manufacturer)).setText(definition.getManufacturer());
		final ImageView image = (ImageView) view.findViewById(R.id.my_hardware_image_view);
		IconHelper.setIcon(getActivity(), image, definition.getClients().getInActiveImageResource());

		return view;
	}
}
