package nl.dorrivik.dorrivik.activities.contact;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class MyNotificationsListActivity extends BaseActivity {

    private static final String TAG = MyNotificationsListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so permissionTarget already holds the id when the
        // superclass's onCreate runs.
        String contactListId = permissionTarget = getIntent().getStringExtra("contact_list_id");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_notifications_list);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // With no id there is nothing to show, so the activity closes before any fragment is
        // added.
        if (contactListId == null) {
            Log.e(TAG, "Service not found. Terminating activity");
            finish();
            return;
        }

        // The id is passed on to the fragment under the same key it arrived with.
        ContactListFragment fragment = new ContactListFragment();

        Bundle args = new Bundle();
        args.putString("contact_list_id", contactListId);
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment, fragment)
            .commit();
    }

    @Override
    public PermissionManager.Function getRequiredFunction() {
        return PermissionManager.Function.MY_CONTACTS;
    }

}
