/*
 * Turns each HardwarePropertyEntry into a live control by asking its property for an actor or
 * sensor OptionConfig2 and letting that config build views inside the row. A holder keeps its
 * controller as long as it is rebound to a value with the same property name, and is only rebuilt
 * when the name changes. The owner sets controlListener and flipListener after construction. A
 * detail request from a controller becomes a fragment handed to flipListener. For two thermostat
 * definition types, the target-temperature control is preset from the device's current Temperature
 * value.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.hardware.details.HardwarePropertyEntry;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.options.CircularSeekBarProperty;
import nl.dorrivik.dorrivik.hardware.options.ConfigChangeListener;
import nl.dorrivik.dorrivik.hardware.options.OptionConfig2;
import nl.dorrivik.dorrivik.utils.FloatParser;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.malert.mobile.R;

class HardwareControlAdapter extends RecyclerView.Adapter<HardwareControlAdapter.HardwareControlViewHolder> {
    private static final String TAG = "b";

    /**
     * The caller's list is kept as-is; positions here must match the caller's indexes.
     */
    private final List<HardwarePropertyEntry> items;
    private final Hardware hardware;
	/**
	 * Looked up once in the constructor from the hardware's definition key and used for the
	 * thermostat type check.
	 */
	private final HardwareDefinition definition;
	private final String customerId;

    /**
     * Handed to each controller when it is created; it may be null until the owner assigns it.
     */
    ConfigChangeListener controlListener;
	/**
	 * Null means detail requests are ignored.
	 */
	FlipListener flipListener;

	public interface FlipListener {
		void onFlipRequest(android.support.v4.app.Fragment fragment);
	}

    @Override
    public HardwareControlViewHolder onCreateViewHolder(ViewGroup parent,
                                       int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v = inflater.inflate(R.layout.list_item_hardware_control, parent, false);
        return new HardwareControlViewHolder(v);
    }

    HardwareControlAdapter(HardwareManager hardwareManager,
                           List<HardwarePropertyEntry> items,
                           Hardware hardware,
                           String customerId) {
        this.items = items;
        this.hardware = hardware;
		this.customerId = customerId;
        this.definition = hardwareManager.getDefinition(this.hardware.getDefinition());
    }

    @Override
    public void onBindViewHolder(HardwareControlViewHolder holder, int position) {
        // The entry's value is null when the hardware has no stored value for that property.
        HardwarePropertyEntry item = items.get(position);
        HardwarePropertyValue value = item.value;

        if (value == null) {
            // Placeholder value keyed by customer, hardware id and property name so the controller
            // still has something to render; it is not saved.
            HardwarePropertyValue tmpValue = new HardwarePropertyValue();
            tmpValue.setCustomerId(customerId);
            tmpValue.setHardwareId(hardware.getId());
            tmpValue.setName(item.property.getName());

            value = tmpValue;
        }

        // Reuse is decided by property name only, and boundValue keeps the earlier object. The
        // early return also skips setControlListener, so the listener attached when the controller
        // was built stays in place.
        if (holder.boundValue != null && value.getName().equals(holder.boundValue.getName())) {
            // We can re-use the existing controller
            holder.controller.setErrorText(value.getValue());
            Log.d(TAG, "Re-using holder");

            syncTargetTemperature(item, holder);
            return;
        } else {
            // We need a new controller for this type
            holder.boundValue = value;

            OptionConfig2 configOption;

            if (item.property.isActor()) {
                configOption = item.property.getActorControlConfig(holder.itemView.getContext(), value, hardware.getName());
            } else {
                configOption = item.property.getSensorControlConfig(holder.itemView.getContext(), value, hardware.getName());
            }

	        // When detailsDisabled is set, no callback is attached to the config.
	        if (!Dorrivik.getSyncManager().detailsDisabled) {
		        configOption.setConfigCallback(new OptionConfig2.ConfigCallback() {
			        @Override
			        public void onDetailsRequested(OptionConfig2 sender) {
				        android.support.v4.app.Fragment dialog = sender.createDetailFragment();

				        // createDetailFragment may return null, in which case nothing flips.
				        if (flipListener != null && dialog != null) {
					        flipListener.onFlipRequest(dialog);
				        }
			        }
		        });
	        }

            holder.controller = configOption;
            // Old views are removed first so the new controller's views do not pile up under a
            // previous controller's.
            holder.container.removeAllViews();
            Log.d(TAG, "New holder");
            holder.controller.createView(holder.container, true);
            syncTargetTemperature(item, holder);
        }

        holder.controller.setControlListener(controlListener);
    }

    /**
     * Only acts for a TargetTemperature entry on a NestThermostat or ZXT-120 definition. It then
     * requires the holder's controller to be a CircularSeekBarControlConfig, or the cast fails.
     * Example: a stored Temperature of "21.5" sets pendingValue to 21.5f, and an unparsable string
     * gives 0. A missing or empty value leaves pendingValue unchanged.
     */
    private void syncTargetTemperature(HardwarePropertyEntry item, HardwareControlViewHolder holder) {
        // Nest and ZXT-120 thermostats: set the pending target value to the current temperature
        if (definition.getType().equals("NestThermostat")
                || definition.getType().equals("ZXT-120")) {
            // Check if we are updating the TargetTemperature
            if (item.property.getName().equals("Temperature")) {
                // no sync needed for temperature references
                return;
            } else if (item.property.getName().equals("TargetTemperature")) {
                // Lookup the temperature and set it to the value
                HardwarePropertyValue rawTemperature = hardware.getValues()
                        .where()
                        .equalTo("Name", "Temperature")
                        .findFirst();

                if (rawTemperature != null) {
                    CircularSeekBarProperty.CircularSeekBarControlConfig controlledBar = ((CircularSeekBarProperty.CircularSeekBarControlConfig) holder.controller);
                    String rawValue = rawTemperature.getValue();

                    if (rawValue != null && !rawValue.isEmpty()) {
                        controlledBar.pendingValue = FloatParser.parseFloatOrDefault(rawTemperature.getValue(), 0);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * boundValue and controller are null until the first bind; container is the row's root view.
     */
    public static final class HardwareControlViewHolder extends RecyclerView.ViewHolder {
        public HardwarePropertyValue boundValue;
        public OptionConfig2 controller;
        public final LinearLayout container;

        public HardwareControlViewHolder(View v) {
            super(v);

            // The item layout's root must be a LinearLayout for this cast to work.
            container = (LinearLayout) v;
        }
    }
}
