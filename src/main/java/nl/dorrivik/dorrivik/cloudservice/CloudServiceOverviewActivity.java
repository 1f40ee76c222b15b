package nl.dorrivik.dorrivik.cloudservice;

import android.os.Bundle;
import android.support.v4.a.h;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;

import eu.dorrivik.service2.model.ExternalService;

import nl.malert.mobile.R;

public class CloudServiceOverviewActivity extends e implements ServiceSelectionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_service_overview);
        a((Toolbar) findViewById(R.id.toolbar));

    }

    @Override
    public final void showService(ExternalService service) {
        h fragment;

        // Only a service whose auth method is exactly "UserPassword" gets the form; a null service
        // or any other method falls through to OAuth.
        if(service != null && service.mAuthMethod.equals("UserPassword")) {
            fragment = new UserPasswordFragment();
            Bundle args = new Bundle();
            // The two fragments read different argument keys, "service" and "external_service", so
            // each key must match the fragment it is given to.
            args.putParcelable("service", service);
            fragment.f(args);
        } else {
            fragment = new OAuthFragment();
            Bundle args = new Bundle();
            args.putParcelable("external_service", service);
            fragment.f(args);
        }
        d().a().b(R.id.detail_frame, fragment).c();
    }
}
