/*
 * Shows the activity_direct_contact layout with its toolbar as the action bar; it reads no intent
 * extras and does no checks of its own.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class DirectContactActivity extends BaseActivity {
    @Override
    public final PermissionManager.Function getRequiredFunction() {
        // No PermissionManager.Function is named for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_direct_contact);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
