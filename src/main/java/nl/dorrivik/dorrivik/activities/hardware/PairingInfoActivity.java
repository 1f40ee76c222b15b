/*
 * Hosts the pairing-info layout with its toolbar set as the action bar, and requires the
 * MY_DEVICES function from PermissionManager before the screen may be used.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class PairingInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pairing_info);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
	}

	@Override
	public PermissionManager.Function getRequiredFunction() {
		return PermissionManager.Function.MY_DEVICES;
	}

}
