/*
 * Presenter for one sensor condition row. The adapter binds a property definition and its stored
 * sensor value to it, the item builds the row's description from them, and edit and remove clicks
 * go to the listener held by its view holder. It keeps its own copies of the property and sensor
 * property beside the ones kept by TriggerItem.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor.property;

import android.content.Context;

import io.realm.Realm;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.ui.trigger.general.property.item.TriggerItem;
import nl.dorrivik.data.models.HardwareSensorProperty;

public final class SensorConditionItem extends TriggerItem<HardwareSensorProperty, SensorPropertyViewHolder>
    implements SensorConditionItemView {

    private Property property;
    private HardwareSensorProperty sensorProperty;

    public SensorConditionItem(final Context context, final Realm realm, final String hardwareId) {

        super(context, hardwareId, realm);
    }

    @Override
    public String getDescription() {

        String result = "";

        // Until bind has supplied a sensor property the description stays empty; after that it is
        // built from the stored value, the comparison and the hardware name looked up in Realm.
        if (hardwareProperty != null) {

            result = property.getOptionSensorDescriptionLabel(hardwareProperty.getValue(), hardwareProperty.getComparison(), getHardwareName());
        }
        return result;
    }

    @Override
    public void bind(final Property property, final HardwareSensorProperty sensorProperty) {

        super.bind(property, sensorProperty);

        this.property = property;
        this.sensorProperty = sensorProperty;

        // Observers are notified only after both fields are set.
        notifyChange();
    }

    @Override
    public final void onEdit() {

        final SensorPropertyViewHolder holder = view;

        // A click is dropped when the holder has no listener.
        if (holder.listener != null) {

            holder.listener.onEdit(hardwareProperty);
        }
    }

    @Override
    public final void onRemove() {

        final SensorPropertyViewHolder holder = view;

        if (holder.listener != null) {

            holder.listener.onRemove(hardwareProperty);
        }
    }
}
