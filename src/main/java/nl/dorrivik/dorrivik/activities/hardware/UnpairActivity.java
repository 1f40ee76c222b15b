/*
 * Hosts the unpair layout with its toolbar set as the action bar and limits access to users with
 * the MY_DEVICES function. The class does no unpairing work of its own beyond setting up that
 * layout.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class UnpairActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpair);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    public PermissionManager.Function getRequiredFunction() {
        return PermissionManager.Function.MY_DEVICES;
    }
}
