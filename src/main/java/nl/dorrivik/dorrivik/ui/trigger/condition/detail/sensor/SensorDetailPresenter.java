/*
 * Holds the fragment's lookup inputs and its cached option config, and receives callbacks from
 * that option. Value changes and comparison changes are both written straight into the shared
 * sensorProperty, so it reflects the user's edits as they happen.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.detail.sensor;

import android.content.Context;

import io.realm.Realm;

import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.options.OptionConfig2;
import nl.dorrivik.dorrivik.hardware.options.SensorOptionView;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.HardwareSensorProperty;

public final class SensorDetailPresenter extends BasePresenter<SensorDetailView> implements OptionConfig2.ValueCallback, SensorOptionView.CompareChangeListener, SensorPresenter
{
    final String hardwareId;
    final HardwareManager hardwareFactory;
    final Context context;

    final Realm realm;
    final HardwareSensorProperty sensorProperty;
    /**
     * Set by ConditionDetailFragment.onCreateView; null until a lookup succeeds.
     */
    OptionConfig2 optionConfig;

    public SensorDetailPresenter(Context context, HardwareManager hardwareFactory, Realm realm, HardwareSensorProperty sensorProperty, String hardwareId)
    {
        this.context = context;
        this.sensorProperty = sensorProperty;

        this.hardwareId = hardwareId;
        this.realm = realm;
        this.hardwareFactory = hardwareFactory;
    }

    @Override
    public final void onValueChanged(String value)
    {
        // Overwrites the previous value; collectResult writes the same field again from getValue.
        sensorProperty.setValue(value);
    }

    @Override
    public final void onChanged(Property.CompareMethodValues compareMethod)
    {
        // Stores the comparison in its toString() form.
        sensorProperty.setComparison(compareMethod.toString());
    }
}
