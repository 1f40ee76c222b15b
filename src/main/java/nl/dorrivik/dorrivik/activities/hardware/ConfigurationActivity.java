/*
 * Hosts the device configuration screen behind a toolbar, with its content supplied by the layout.
 * It reports MY_DEVICES as the permission function BaseActivity requires.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class ConfigurationActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Tells BaseActivity which permission function is needed to use this screen.
     */
    @Override
    public PermissionManager.Function getRequiredFunction() {
        return PermissionManager.Function.MY_DEVICES;
    }
}
