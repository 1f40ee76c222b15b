package nl.dorrivik.dorrivik.cloudservice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import eu.dorrivik.service2.model.ExternalService;

import nl.malert.mobile.R;

/**
 * Hosts the cloud service list and implements ServiceSelectionListener, so the list fragment can
 * ask this activity to show a chosen service in its detail frame instead of opening a separate
 * activity.
 */
public class CloudServiceOverviewActivity extends AppCompatActivity implements ServiceSelectionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_service_overview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

    }

    @Override
    public final void showService(ExternalService service) {
        Fragment fragment;

        // Only a non-null service whose auth method is "UserPassword" gets the username form.
        // Every other case, null included, gets the OAuth fragment. The two fragments read their
        // argument under different keys, so the key must match the fragment chosen.
        if(service != null && "UserPassword".equals(service.mAuthMethod)) {
            fragment = new UserPasswordFragment();
            Bundle args = new Bundle();
            args.putParcelable("service", service);
            fragment.setArguments(args);
        } else {
            fragment = new OAuthFragment();
            Bundle args = new Bundle();
            args.putParcelable("external_service", service);
            fragment.setArguments(args);
        }
        // The fragment is replaced rather than added, so selecting another service discards the
        // previous detail fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.detail_frame, fragment).commit();
    }
}
