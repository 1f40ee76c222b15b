/*
 * Shows one row per property definition and pairs each definition with the stored actor property
 * of the same name. If no stored property matches, the row gets a new property that carries only
 * that name. Each holder is built through PropertyHolder.newInstance with the shared realm, title
 * and timer flag. Row select and deselect events go from the holder through itemListener to the
 * public listener field.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview.property;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.List;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.HardwareActorProperty;

public final class PropertyAdapter extends RecyclerView.Adapter<PropertyHolder> {


    private final String title;
    private final List<Property> properties;
    private final List<HardwareActorProperty> selectedProperties;
    private final Realm realm;
    private final boolean useTimer;
    /**
     * Passes every row event to the public listener field unchanged, so listener must be assigned
     * before any row can be edited or removed.
     */
    private final PropertyHolder.PropertyHolderListener itemListener = new PropertyHolder.PropertyHolderListener() {
        @Override
        public final void onSelected(HardwareActorProperty property) {
            listener.onSelected(property);
        }

        @Override
        public final void onDeselected(HardwareActorProperty property) {
            listener.onDeselected(property);
        }
    };

    public PropertyAdapter(Realm realm,
                           String title,
                           List<Property> properties,
                           List<HardwareActorProperty> selectedProperties,
                           boolean useTimer) {
        this.title = title;
        this.properties = properties;
        this.realm = realm;
        this.selectedProperties = selectedProperties;
        this.useTimer = useTimer;
    }

    @Override
    public final int getItemCount() {
        // The row count comes from properties alone; selectedProperties only supplies values for
        // rows whose names match.
        return properties.size();
    }

    @Override
    public final PropertyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return PropertyHolder.newInstance(realm, title, inflater, parent, itemListener, useTimer);
    }

    @Override
    public final void onBindViewHolder(PropertyHolder holder, int position) {
        Property item = properties.get(position);
        String name = item.getName();
        HardwareActorProperty createdFor = null;
        // Linear search by name, and with duplicate names the first stored entry wins. For
        // example, a definition named "dim" matches only a stored property whose getName() equals
        // "dim" exactly.
        for (HardwareActorProperty hardwareActorProperty : selectedProperties) {
            if(hardwareActorProperty.getName().equals(name)) {
                createdFor = hardwareActorProperty;
                break;
            }
        }
        // No stored value for this property yet: bind an empty one with the same name
        if(createdFor == null) {
            // The new entry is never added to selectedProperties, so an unmatched row gets a new
            // empty property each time it is bound.
            createdFor = new HardwareActorProperty();
            createdFor.setName(name);
        }

        ((PropertyViewModel) holder.viewModel).bind(item, createdFor);
        holder.unbind();
    }

    /**
     * Public and assigned by the owner after construction; itemListener reads it on every event.
     */
    public PropertyListener listener;

    public interface PropertyListener {
        void onSelected(HardwareActorProperty property);

        void onDeselected(HardwareActorProperty property);
    }
}
