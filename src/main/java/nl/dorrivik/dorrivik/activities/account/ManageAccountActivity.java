package nl.dorrivik.dorrivik.activities.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

/**
 * An activity representing a list of Accounts. This activity
 * presents a list of items, which when touched, lead to a
 * {@link EditAccountActivity} representing
 * item details.
 */
public class ManageAccountActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_account);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

    }

    /**
     * Tutorials are enabled for this screen, and getTutorialKey names the page used for it.
     */
    @Override
    public final boolean isTutorialsEnabled() {
        return true;
    }

    @Override
    public final String getTutorialKey() {
        return "tutorial_myaccount.html";
    }

    /**
     * No PermissionManager.Function is named, the same as for EditAccountActivity.
     */
    @Override
    protected final PermissionManager.Function getRequiredFunction() {
        return null;
    }
}
