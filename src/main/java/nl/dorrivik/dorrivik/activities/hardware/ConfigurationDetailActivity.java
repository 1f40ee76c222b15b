/*
 * Hosts a ConfigurationDetailFragment for one property of one device, passing the "hardware_Id"
 * and "property_name" extras on as fragment arguments. It reports MY_DEVICES as its required
 * permission function.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class ConfigurationDetailActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Missing extras arrive as null and are passed to the fragment unchanged.
        String hardwareId = getIntent().getStringExtra("hardware_Id");
        String propertyName = getIntent().getStringExtra("property_name");

        // Create the detail fragment and add it to the activity
        // using a fragment transaction.
        if (savedInstanceState == null) {
            // Skipped when savedInstanceState is set, because the fragment manager then restores
            // the existing fragment and adding another would stack a duplicate.
            ConfigurationDetailFragment fragment = new ConfigurationDetailFragment();
            Bundle arguments = new Bundle();
            arguments.putString("property_name", propertyName);
            arguments.putString("hardware_Id", hardwareId);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment,fragment)
                    .commit();
        }
    }

    /**
     * Same permission function as the other device configuration screens.
     */
    @Override
    public PermissionManager.Function getRequiredFunction() {
        return PermissionManager.Function.MY_DEVICES;
    }
}
