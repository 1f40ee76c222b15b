/*
 * Hosts MyNotificationContactActivityFragment for one contact list member of a service, requiring
 * the MY_CONTACTS function. It sets the service id as the permission target and checks that both
 * the member and the service id are present. It then titles the screen with the contact's first
 * name and passes both values to the fragment as arguments.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.data.models.ContactListMember;
import nl.malert.mobile.R;

public class MyNotificationContactActivity extends BaseActivity {
    private static final String TAG = "MyNotificationContactActivity";

    @Override
    public final PermissionManager.Function getRequiredFunction() {
        return PermissionManager.Function.MY_CONTACTS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String serviceId = getIntent().getStringExtra("service_id");
        // Assigned before super.onCreate, so the base class's onCreate already sees this service
        // id as the target; a null id is stored here before the check below.
        permissionTarget = serviceId;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_notification_contact);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ContactListMember listMember = getIntent().getParcelableExtra("contact_id");

        if (listMember == null) {
            Log.e(TAG, "Contact not found. Terminating activity");
            finish();
            return;
        }

        if (serviceId == null) {
            Log.e(TAG, "Service not found. Terminating activity");
            finish();
            return;
        }

        if (listMember != null && listMember.getContact() != null) {
            // The title stays unchanged when the member has no contact.
            setTitle(listMember.getContact().getFirstName());
        }

        MyNotificationContactActivityFragment fragment = new MyNotificationContactActivityFragment();
        Bundle args = new Bundle();
        args.putParcelable("contact_id", listMember);
        args.putString("service_id", serviceId);
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }
}
