/*
 * Hosts SettingsActivityFragment under a toolbar and reports MY_DEVICES as the permission function
 * it requires. It copies the hardware id and the camera id from its intent into the fragment's
 * arguments.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class SettingsActivity extends BaseActivity {

    @Override
    public final PermissionManager.Function getRequiredFunction() {
        return PermissionManager.Function.MY_DEVICES;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The key is spelled "hardware_Id" with a capital I; senders have to use the same
        // spelling.
        final String hardwareId = getIntent().getStringExtra("hardware_Id");
        final String camerId = getIntent().getStringExtra("camera_id");

        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            final SettingsActivityFragment fragment = new SettingsActivityFragment();
            final Bundle arguments = new Bundle();
            arguments.putString("hardware_Id", hardwareId);
            arguments.putString("camera_id", camerId);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, fragment)
                    .commit();
        }

    }

}
