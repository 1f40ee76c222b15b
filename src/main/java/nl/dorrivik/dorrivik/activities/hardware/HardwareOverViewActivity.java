/*
 * Receives hardware actions from its fragments and routes each one to a screen or dialog. onResult
 * opens a device's details, as a new activity in single-pane mode or by replacing the detail pane
 * otherwise. Removing, adding with one configuration property, updating and property changes each
 * show a dialog fragment with arguments built here. Adding a device whose definition has several
 * configuration properties starts ConfigurationActivity instead. All dialogs shown here use the
 * same tag.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import java.util.Map;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.activities.hardware.cameramanager.SettingsActivityFragment;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.malert.mobile.R;

public class HardwareOverViewActivity extends BaseActivity implements HardwareActionCallback, ResultListener {

    /**
     * Holds the fragment most recently placed in the detail pane; each onResult replaces it in
     * two-pane mode.
     */
    MyHardwareDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hardware_over_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }


    @Override
    public void onResult(String value) {

        // In single-pane mode there is no detail pane, so details open in their own activity.
        if (Dorrivik.getSyncManager().singlePane){
            Intent intent = new Intent(this, MyHardwareDetailActivity.class);
            // the key MyHardwareDetailActivity reads
            intent.putExtra("hardware_id", value);
            startActivity(intent);
        } else {
            // we need to pass the hardwareId to the detail fragment when we swap it
            detailFragment = new MyHardwareDetailFragment();
            Bundle args = new Bundle();
            args.putString("hardware_id", value);
            detailFragment.setArguments(args);

            // replace removes whatever fragment was in detail_fragment, so only the latest
            // device's details are shown.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.detail_fragment, detailFragment)
                    .commit();
        }
    }

    @Override
    public void onHardwareRemoved(String hardwareId) {
        RemoveHardwareFragment removeFragment = new RemoveHardwareFragment();
        Bundle args = new Bundle();
        args.putString("hardware_id", hardwareId);
        removeFragment.setArguments(args);

        // All dialogs shown by this activity use the same tag.
        removeFragment.show(getSupportFragmentManager(), "missiles");
    }

    @Override
    public void onHardwareAdded(HardwareDefinition definition, String hardwareId) {
        // we use the property count to see if we need to show all the properties (and thus the configurationActivity)
        // or only 1 property;

        if (definition.getClients().getConfigurationProperties().size() == 1) {
            ConfigurationDetailFragment fragment = new ConfigurationDetailFragment();

            // With exactly one configuration property, the first map entry is that property. Its
            // name is what the detail fragment needs.
            Property property = (Property) ((Map.Entry) definition.getClients().getConfigurationProperties().entrySet().iterator().next()).getValue();
            Bundle args = new Bundle();
            // These keys match the arguments ConfigurationDetailActivity builds for the same
            // fragment.
            args.putString("property_name",property.getName());
            args.putString("hardware_Id", hardwareId);
            fragment.setArguments(args);
            fragment.show(getSupportFragmentManager(), "missiles");
        } else {
            // we need to configure multiple properties;
            Intent intent = new Intent(this, ConfigurationActivity.class);
            // The key ConfigurationActivityFragment reads from its host activity's intent.
            intent.putExtra("hardware_Id",hardwareId);
            startActivity(intent);
        }
    }


    @Override
    public void onHardwareUpdated(String hardwareId, String hardwareKey) {

        FactoryResetFragment resetFragment = new FactoryResetFragment();

        Bundle args = new Bundle();
        // The definition key goes under "definition" and the id under "hardware_ref_id", the same
        // keys FactoryResetActivity forwards.
        args.putString("definition", hardwareKey);
        args.putString("hardware_ref_id", hardwareId);
        resetFragment.setArguments(args);

        resetFragment.show(getSupportFragmentManager(), "missiles");
    }

    @Override
    public void onPropertyUpdated(String hardwareId, String propertyName) {

        SettingsActivityFragment fragment = new SettingsActivityFragment();

        Bundle args = new Bundle();
        args.putString("hardware_Id", hardwareId);
        // The property name is passed to the settings fragment under the "camera_id" key.
        args.putString("camera_id", propertyName);
        fragment.setArguments(args);

        fragment.show(getSupportFragmentManager(), "missiles");
    }
}
