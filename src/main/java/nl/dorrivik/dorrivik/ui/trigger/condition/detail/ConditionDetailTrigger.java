package nl.dorrivik.dorrivik.ui.trigger.condition.detail;

import android.content.Intent;

import io.realm.Realm;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.condition.detail.sensor.ConditionDetailFragment;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareSensorProperty;

/**
 * Presenter of the detail activity. It resolves the property definition for the title and stores
 * the result on destroy.
 */
public final class ConditionDetailTrigger extends BasePresenter<ConditionDetailView> implements ConditionDetailPresenter {
    private final HardwareManager hardwareFactory;
    private final TabletConfig settings;
    final HardwareSensorProperty sensorProperty;

    private final Realm realm;
    final String hardwareId;
    final Navigator resultCallback;
    /**
     * Set by the activity's onCreate, not the constructor, so it is null until then.
     */
    ConditionDetailFragment fragment;
    private HardwareDefinition definition;

    @SuppressWarnings("unchecked")
    ConditionDetailTrigger(HardwareManager hardwareManager, TabletConfig settings, Navigator resultCallback, Realm realm, String hardwareId, HardwareSensorProperty sensorProperty) {
        this.hardwareFactory = hardwareManager;
        this.sensorProperty = sensorProperty;

        this.realm = realm;
        this.hardwareId = hardwareId;
        this.resultCallback = resultCallback;

        this.settings = settings;
    }

    /**
     * Returns null when no Hardware has hardwareId or its definition is unknown. Only a found
     * definition is cached, so failed lookups repeat on every call.
     */
    final Property findProperty() {
        if ( definition == null ) {
            final Hardware hardware = realm.where(Hardware.class)
                    .equalTo("Id", hardwareId)
                    .findFirst();
            if ( hardware == null ) {
                return null;
            }

            definition = hardwareFactory.getDefinition(hardware.getDefinition());
            if ( definition == null ) {
                return null;
            }
        }

        // The property is looked up by the sensor property's name.
        return definition.getClients().getProperty(sensorProperty.getName());
    }

    @Override
    public final void onDestroy() {
        // When isNotLargeTablet is false, the result is stored on every destroy, even without
        // pressing save.
        if ( !settings.isNotLargeTablet ) {
            // collect and save results
            Intent resultIntent = new Intent();
            resultIntent.putExtra("hardware_sensor", fragment.collectResult());
            resultCallback.setResult2(resultIntent);
        }
        super.onDestroy();
    }

}
