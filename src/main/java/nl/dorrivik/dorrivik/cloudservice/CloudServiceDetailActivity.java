package nl.dorrivik.dorrivik.cloudservice;

import android.os.Bundle;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

/**
 * An activity representing a single CloudService detail screen.
 */
public class CloudServiceDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because it supplies R.id.container, which the fragment is added
        // to below.
        setContentView(R.layout.activity_cloud_service_detail);
        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CloudServiceDetailFragment())
                    .commit();
        }
    }

    /**
     * Returns null rather than a PermissionManager function, so this screen names no required
     * function.
     */
    @Override
    public final PermissionManager.Function getRequiredFunction() {
        return null;
    }
}
