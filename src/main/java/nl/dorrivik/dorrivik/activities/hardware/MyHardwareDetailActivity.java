/*
 * Hosts the hardware detail screen for the id passed as the "hardware_id" extra, and finishes at
 * once when that extra is absent. On first creation it adds a MyHardwareDetailFragment carrying
 * only that id into R.id.container. The fragment reports user actions back through the
 * HardwareActionCallback methods, and each one starts a follow-up screen with an Intent carrying
 * the relevant ids. Access is tied to the MY_DEVICES function, and tutorials are enabled under a
 * fixed key.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.activities.hardware.cameramanager.SettingsActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.malert.mobile.R;

public class MyHardwareDetailActivity extends BaseActivity implements HardwareActionCallback {

    private static final String TAG = MyHardwareDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check if we can display the activity
        if (!getIntent().hasExtra("hardware_id")) {
            Log.e(TAG, "No hardware id found. Terminating activity");
            finish();
            // The return is required because finish() only schedules closing; without it,
            // setContentView and getExtras would run on an intent that lacks the id.
            return;
        }

        setContentView(R.layout.activity_my_hardware_detail);

        // Get the hardware id from the getIntent extra
        Bundle arguments = getIntent().getExtras();
        String id = arguments.getString("hardware_id");

        // On recreation the fragment manager restores the fragment itself, so adding one only when
        // savedInstanceState is null avoids stacking a second copy in the container.
        if (savedInstanceState == null) {
            // Startup fragment manager with hardware id extra
            MyHardwareDetailFragment fragment = new MyHardwareDetailFragment();
            // A fresh Bundle passes the fragment only the id, not every extra of the launching
            // intent.
            arguments = new Bundle();
            arguments.putString("hardware_id", id);

            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().
                    add(R.id.container, fragment).
                    commit();
        }
    }

    @Override
    public final PermissionManager.Function getRequiredFunction() {
        return PermissionManager.Function.MY_DEVICES;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu show without inflating anything here; on mobile the
        // fragment adds its own save item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // action_settings is consumed with no effect; any other item goes to the base class.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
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
    public final void onHardwareRemoved(String hardwareId) {
        Intent intent = new Intent(this, RemoveHardwareActivity.class);
        intent.putExtra("hardware_id", hardwareId);
        startActivity(intent);
    }

    @Override
    public final void onHardwareAdded(HardwareDefinition hardwareDefinition, String hardwareId) {
        // With exactly one configuration property, that map's first entry is the only one, and the
        // user goes straight to its detail screen. With zero or several properties, the list
        // screen opens instead.
        if (hardwareDefinition.getClients().getConfigurationProperties().size() == 1) {
            // Handle direct configuration property

            Property configuration = hardwareDefinition.getClients().getConfigurationProperties().entrySet().iterator().next().getValue();

            Intent intent = new Intent(this, ConfigurationDetailActivity.class);
            intent.putExtra("hardware_Id", hardwareId);
            intent.putExtra("property_name", configuration.getName());
            startActivity(intent);
        } else {
            // Handle multiple configurations

            Intent intent = new Intent(this, ConfigurationActivity.class);
            intent.putExtra("hardware_Id", hardwareId);
            startActivity(intent);
        }
    }

    @Override
    public final void onHardwareUpdated(String hardwareRefId, String hardwareDefinitionStr) {
        // The definition travels as the raw string given by the caller, not as a parsed
        // HardwareDefinition.
        Intent intent = new Intent(this, FactoryResetActivity.class);
        intent.putExtra("definition", hardwareDefinitionStr);
        intent.putExtra("hardware_ref_id", hardwareRefId);
        startActivity(intent);
    }

    @Override
    public final void onPropertyUpdated(String hardwareRefId, String propertyName) {
        // The "camera_id" extra carries the propertyName argument; the fragment's wifi-settings
        // click passes hardware.getId() in that position.
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("hardware_Id", hardwareRefId);
        intent.putExtra("camera_id", propertyName);
        startActivity(intent);
    }

}
