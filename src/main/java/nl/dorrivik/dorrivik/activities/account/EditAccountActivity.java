/*
 * Hosts the edit-account screen. It sets the layout and uses that layout's toolbar as the action
 * bar, and it returns null as its required permission function.
 */
package nl.dorrivik.dorrivik.activities.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class EditAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    protected final PermissionManager.Function getRequiredFunction() {
        return null;
    }
}
