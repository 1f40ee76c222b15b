/*
 * Hosts a FactoryResetFragment for one device and forwards the "definition" and "hardware_ref_id"
 * extras as its arguments. The activity finishes straight away when either extra is missing, and
 * requires the MY_DEVICES permission function.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class FactoryResetActivity extends BaseActivity {

    private static final String TAG = "FactoryResetActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_reset);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String hardwareKey = getIntent().getStringExtra("definition");
        String hardwareRefId = getIntent().getStringExtra("hardware_ref_id");

        // Both extras are required; if either is null the screen closes before any fragment is
        // created.
        if (hardwareKey == null || hardwareRefId == null) {
            Log.e(TAG, "No hardware id send to the activity. Terminating activity");
            finish();
        } else if (savedInstanceState == null) {
            FactoryResetFragment fragment = new FactoryResetFragment();
            Bundle arguments = new Bundle();
            // The same argument keys that HardwareOverViewActivity uses when it shows this
            // fragment as a dialog.
            arguments.putString("definition", hardwareKey);
            arguments.putString("hardware_ref_id", hardwareRefId);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment,fragment)
                    .commit();
        }
    }

    @Override
    public PermissionManager.Function getRequiredFunction() {
        return PermissionManager.Function.MY_DEVICES;
    }
}
