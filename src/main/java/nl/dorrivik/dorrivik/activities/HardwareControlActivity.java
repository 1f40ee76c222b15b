/*
 * Shows the hardware control list for the hardware id passed in the launching intent. The first
 * time it is created, it adds a list fragment carrying that id in its arguments. It turns
 * tutorials on with its own tutorial page and leaves with its own transition on back.
 */
package nl.dorrivik.dorrivik.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import nl.dorrivik.dorrivik.activities.dialogs.HardwareControlListFragment;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class HardwareControlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_hardware_control);

        // On recreation the fragment manager restores the fragment that was added before, so
        // adding it again would give two copies.
        if (savedInstanceState != null) {
            return;
        }

        HardwareControlListFragment listFragment = new HardwareControlListFragment();
        Bundle bundle = new Bundle();
        // The id is copied under the same key, so a missing extra reaches the fragment as null.
        bundle.putString("hardware_reference_id", getIntent().getStringExtra("hardware_reference_id"));
        listFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, listFragment);
        transaction.commit();
    }

    @Override
    public final boolean isTutorialsEnabled() {
        return true;
    }

    @Override
    public final String getTutorialKey() {
        return "tutorial_main_hardwaredetail.html";
    }

    @Override
    public final PermissionManager.Function getRequiredFunction() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the leaving transition uses these animations.
        overridePendingTransition(R.anim.fade_in_trans, R.anim.slide_out_left_trans);
    }
}
