/*
 * Hosts the pairing screen: on first creation it places a PairingFragment in the container, and it
 * declares no required permission function.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.os.Bundle;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class PairingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_pairing);

        // On recreation the fragment manager restores the earlier fragment, so adding another
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PairingFragment()).commit();
        }
    }

    @Override
    public final PermissionManager.Function getRequiredFunction() {
        return null;
    }
}
