/*
 * Lists a hardware item's properties, each with its title, its stored value if there is one, and a
 * switch shown only for switch-type properties. For each bound row, the matching stored value is
 * looked up by name in the hardware's values, and a Realm change listener on it redraws that row
 * when the value changes. Because holders are reused, bind first removes the listener a holder
 * registered earlier, so each holder watches at most one value. Row clicks pass the holder
 * position to the public listener when one is set.
 */
package nl.dorrivik.dorrivik.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.realm.RealmChangeListener;

import java.util.List;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.options.SwitchProperty;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.malert.mobile.R;

public final class ConfigurationAdapter extends RecyclerView.Adapter<ConfigurationAdapter.ConfigurationViewHolder> {
    public final List<Property> properties;
    private final Hardware hardware;
    public PropertyClickListener listener;

    public ConfigurationAdapter(List<Property> properties, Hardware hardware) {
        this.properties = properties;
        this.hardware = hardware;
    }

    @Override
    public final int getItemCount() {
        // A null property list is treated as empty.
        return this.properties != null ? this.properties.size() : 0;
    }

    @Override
    public final ConfigurationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConfigurationViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_configuration, parent, false), new ConfigurationViewHolder.ConfigurationItemClickListener() {
            @Override
            public final void onItemClick(int viewHolderPosition) {
                // The position is passed on unchanged, including NO_POSITION.
                if (listener != null) {
                    listener.onItemClick(viewHolderPosition);
                }

            }
        });
    }

    @Override
    public final void onBindViewHolder(ConfigurationViewHolder holder, int position) {
        final Property property = this.properties.get(position);

        holder.titleView.setText(property.getTitle());

        // A reused holder may still be listening to another row's value; removing that listener
        // first keeps the old value from triggering redraws and stops listeners from piling up on
        // it.
        if (holder.boundValue != null) {
            holder.boundValue.removeChangeListener(holder.boundListener);
            holder.boundValue = null;
            holder.boundListener = null;
        }

        // stored value whose "Name" matches this property
        final HardwarePropertyValue value = hardware
                .getValues().where().equalTo("Name", property.getName()).findFirst();

        // A listener is only registered when there is a value to show; with no matching value or a
        // null value the description is hidden and the holder stays unbound.
        if (value != null && value.getValue() != null) {
            holder.boundListener = new PropertyValueListener(this, position);
            holder.boundValue = value;
            value.addChangeListener(holder.boundListener);
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(value.getValue());
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        // Only SwitchProperty rows show the toggle; its checked state is not set here.
        if (property instanceof SwitchProperty) {
            holder.toggle.setVisibility(View.VISIBLE);
        } else {
            holder.toggle.setVisibility(View.GONE);
        }

    }

    static final class ConfigurationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleView;
        final TextView descriptionView;
        final Switch toggle;
        private final ConfigurationItemClickListener listener;
        /**
         * The value this holder currently listens to and its listener; both are null when nothing
         * is bound.
         */
        HardwarePropertyValue boundValue;
        RealmChangeListener boundListener;

        ConfigurationViewHolder(View itemView, ConfigurationItemClickListener listener) {
            super(itemView);
            this.titleView = ButterKnife.findById(itemView, R.id.list_item_text_view);
            this.descriptionView = ButterKnife.findById(itemView, R.id.list_item_text_view_description);
            this.toggle = ButterKnife.findById(itemView, R.id.config_toggle);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            listener.onItemClick(getAdapterPosition());
        }

        public interface ConfigurationItemClickListener {
            void onItemClick(int adapterPosition);
        }
    }

    public interface PropertyClickListener {
        void onItemClick(int position);
    }

    /**
     * Redraws the fixed position it was created with whenever the watched value changes.
     */
    private static final class PropertyValueListener implements RealmChangeListener {
        private final int position;
        private final ConfigurationAdapter adapter;

        PropertyValueListener(ConfigurationAdapter adapter, int position) {
            this.position = position;
            this.adapter = adapter;
        }

        @Override
        public final void onChange(Object element) {
            adapter.notifyItemChanged(this.position);
        }
    }
}
