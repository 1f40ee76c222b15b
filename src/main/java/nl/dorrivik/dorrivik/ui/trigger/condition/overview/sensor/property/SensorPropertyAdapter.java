/*
 * RecyclerView adapter that shows one row for each property definition. On each bind it pairs the
 * definition with the stored sensor property of the same name and hands both to the row's
 * SensorConditionItem. Row edit and remove events pass from each holder through one shared inner
 * listener to the public AdapterListener.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor.property;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.List;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.HardwareSensorProperty;

public final class SensorPropertyAdapter extends RecyclerView.Adapter<SensorPropertyViewHolder> {

    private final Realm realm;
    private final String hardwareId;
    private final List<Property> properties;
    private final List<HardwareSensorProperty> sensorProperties;

    /**
     * Must be assigned before any row can be edited or removed, because itemListener calls it
     * without a null check.
     */
    public AdapterListener listener;

    /**
     * One instance is shared by every holder, so setting or replacing the public listener later
     * still reaches rows that were already created.
     */
    private final SensorPropertyViewHolder.ViewHolderListener itemListener = new SensorPropertyViewHolder.ViewHolderListener() {

        @Override
        public void onEdit(final HardwareSensorProperty property) {

            listener.onEdit(property);
        }

        @Override
        public void onRemove(final HardwareSensorProperty property) {

            listener.onRemove(property);
        }
    };

    public interface AdapterListener {

        void onEdit(HardwareSensorProperty property);

        void onRemove(HardwareSensorProperty property);
    }

    public SensorPropertyAdapter(final Realm realm, final String hardwareId, final List<Property> properties, final List<HardwareSensorProperty> sensorProperties) {

        this.hardwareId = hardwareId;
        this.properties = properties;
        this.realm = realm;
        this.sensorProperties = sensorProperties;
    }

    @Override
    public SensorPropertyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        return SensorPropertyViewHolder.create(realm, hardwareId, LayoutInflater.from(parent.getContext()), parent, itemListener);
    }

    @Override
    public void onBindViewHolder(final SensorPropertyViewHolder holder, final int position) {

        final Property property = properties.get(position);
        // The cast relies on SensorPropertyViewHolder.createViewModel always building a
        // SensorConditionItem.
        final SensorConditionItem item = (SensorConditionItem) holder.viewModel;

        final String propertyName = property.getName();

        HardwareSensorProperty hardwareProperty = null;

        // use the stored sensor property with the same name, or an empty one when none exists
        for (final HardwareSensorProperty hsp : sensorProperties) {

            if (hsp.getName().equals(propertyName)) {

                hardwareProperty = hsp;
                break;
            }
        }

        // A property with no stored entry gets a new, unsaved HardwareSensorProperty carrying only
        // its name, so the row can still be bound and edited.
        if (hardwareProperty == null) {

            hardwareProperty = new HardwareSensorProperty();
            hardwareProperty.setName(propertyName);
        }

        item.bind(property, hardwareProperty);
        holder.unbind();
    }

    @Override
    public int getItemCount() {

        // The count comes from the property definitions, so a stored sensor property whose name
        // matches no definition is never shown.
        return properties.size();
    }
}
