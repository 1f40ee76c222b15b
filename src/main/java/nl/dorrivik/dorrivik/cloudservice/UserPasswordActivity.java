package nl.dorrivik.dorrivik.cloudservice;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import eu.dorrivik.service2.model.ExternalService;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

/**
 * Standalone host for UserPasswordFragment. It takes the service from the "service" extra and
 * passes it on under the same key, adding the fragment only on a fresh start so re-creation does
 * not stack a second copy. A missing extra leaves the layout without a fragment.
 */
public class UserPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_password);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ExternalService service = (ExternalService) getIntent().getParcelableExtra("service");
        if (service == null) {
            return;
        }

        if (savedInstanceState == null) {
            UserPasswordFragment frg  = new UserPasswordFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("service", service);
            frg.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, frg).commit();
        }

    }

    @Override
    public final PermissionManager.Function getRequiredFunction() {
        return null;
    }
}
