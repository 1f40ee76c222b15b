/*
 * Hosts ContactRoleFragment. It reads the service id, the contact list member and an optional role
 * from the launching intent, and finishes early if the service id or the member is missing.
 * Otherwise it forwards all three to the fragment as arguments under the same keys.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.data.models.ContactListMember;
import nl.dorrivik.data.models.ContactRole;
import nl.malert.mobile.R;

public class ContactRoleActivity extends BaseActivity {
    private static final String TAG = "ContactRoleActivity";

    @Override
    public final PermissionManager.Function getRequiredFunction() {
        // No PermissionManager.Function is named for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_role);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String serviceId = getIntent().getStringExtra("service_id");
        ContactListMember contact = getIntent().getParcelableExtra("contact_id");
        // The role is not checked and may be null; it is forwarded as is.
        ContactRole role = getIntent().getParcelableExtra("contact_role");

        if (serviceId == null) {
            Log.e(TAG, "No service id found. Terminating activity");
            finish();
            return;
        }

        if (contact == null) {
            Log.e(TAG, "No contact found. Terminating activity");
            finish();
            return;
        }

        ContactRoleFragment fragment = new ContactRoleFragment();

        Bundle args = new Bundle();
        args.putString("service_id", serviceId);
        args.putParcelable("contact_id", contact);
        args.putParcelable("contact_role", role);
        fragment.setArguments(args);

        // replace swaps in a new fragment on every onCreate, including when the activity is
        // recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }
}
