/*
 * Hosts the credential change screen: it inflates activity_change_credentials, installs its
 * toolbar as the action bar, and returns MY_DEVICES from getRequiredFunction as the permission
 * function this screen needs.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class ChangeCredentialsActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_credentials);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public final PermissionManager.Function getRequiredFunction()
    {
        return PermissionManager.Function.MY_DEVICES;
    }
}
