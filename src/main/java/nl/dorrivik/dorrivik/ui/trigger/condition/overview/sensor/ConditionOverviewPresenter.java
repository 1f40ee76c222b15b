/*
 * Backs the condition overview: it loads the condition's hardware, hardware definition and service
 * from the shared realm on first use and caches them, then builds the sensor property adapter from
 * them. When a condition has no properties yet, the constructor seeds them from the sensor
 * definition. The click listeners flip entry and exit expansion flags and push them to the view.
 * Editing a property starts the detail activity with request code 1, and the fragment merges the
 * result; removing a property happens here by name.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;

import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.condition.detail.TriggerConditionDetailActivity;
import nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor.property.SensorPropertyAdapter;
import nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor.property.SensorPropertyAdapter.AdapterListener;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Condition;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.dorrivik.data.models.Services;

public final class ConditionOverviewPresenter<C extends Condition>
        extends BasePresenter<ConditionOverviewView>
        implements ConditionOverviewContract {
    public String selectedValue = null;

    /**
     * At most one of these is true after any toggle, because each toggle clears the other flag.
     */
    private boolean entryExpanded = false;
    private boolean exitExpanded = false;

    // Models
    private Hardware hardware;
    private HardwareDefinition hardwareDefinition;
    private Services services;

    // Dependencies
    private final HardwareManager definitionRepository;
    private final Realm realm;
    public final AlarmType alarmType;
    public final C condition;
    final Navigator navigator;
    public final String serviceId;
    public final Context context;
    public final Resources resources;

    // Adapters
    SensorPropertyAdapter adapter;

    /**
     * definitionRepository and realm must be assigned before the check below, which loads the
     * hardware and its definition through them.
     */
    public ConditionOverviewPresenter(Context context, HardwareManager definitionRepository, Navigator navigator, Realm realm, C condition, String serviceId, AlarmType alarmType) {
        this.realm = realm;
        this.context = context;
        this.navigator = navigator;
        this.condition = condition;
        this.alarmType = alarmType;
        this.serviceId = serviceId;
        this.definitionRepository = definitionRepository;
        this.resources = context.getResources();

        // Seeding happens only for a definition with a non-empty type and a condition with no
        // properties, so a condition that already has properties keeps its list. BUTTON properties
        // take their first listed value, and NOTIFICATION properties get a name only.
        if (!TextUtils.isEmpty(getHardwareDefinition().getType()) && condition.getProperties().size() <= 0) {
            // a condition without properties starts with the button and notification properties of the sensor
            ArrayList<Property> properties = loadSensorProperties();

            for (Property property : properties) {
                if ("BUTTON".equals(property.getType())) {
                    HardwareSensorProperty hardwareSensorProperty = new HardwareSensorProperty();
                    hardwareSensorProperty.setName(property.getName());
                    hardwareSensorProperty.setValue(property.getValues().get(0).getValue());
                    condition.getProperties().add(hardwareSensorProperty);
                }

                if ("NOTIFICATION".equals(property.getType())) {
                    HardwareSensorProperty hardwareSensorProperty = new HardwareSensorProperty();
                    hardwareSensorProperty.setName(property.getName());
                    condition.getProperties().add(hardwareSensorProperty);
                }
            }
        }
    }

    private Services loadServices() {
        // Cached after the first hit. findFirst gives null when no service matches, and then the
        // query runs again on the next call.
        if (services == null) {
            services = realm.where(Services.class).equalTo("Id", serviceId).findFirst();
        }

        return services;
    }

    public Hardware getHardware() {
        if (hardware == null) {
            // Cached the same way as loadServices, keyed by the condition's hardware id.
            hardware = realm.where(Hardware.class).equalTo("Id", condition.getHardwareId()).findFirst();
        }

        return hardware;
    }

    public HardwareDefinition getHardwareDefinition() {
        if (hardwareDefinition == null) {
            // Resolves the definition named by the hardware record through the hardware manager,
            // and caches it for the adapter and for property loading.
            hardwareDefinition = definitionRepository.getDefinition(getHardware().getDefinition());
        }

        return hardwareDefinition;
    }

    public View.OnClickListener entryDelayClickListener = new ToggleEntryDelayClickListener(this);

    /**
     * Example: with both closed, clicking entry opens entry; clicking exit next opens exit and
     * closes entry.
     */
    final void toggleEntryDelay() {
        entryExpanded = !entryExpanded;
        exitExpanded = false;

        view.setEntryDelayVisible(entryExpanded);
        view.setExitDelayVisible(exitExpanded);
    }

    public View.OnClickListener exitDelayClickListener = new ToggleExitDelayClickListener(this);

    /**
     * Mirror of toggleEntryDelay. Entry is hidden directly, since opening or closing exit always
     * leaves entry closed.
     */
    final void toggleExitDelay() {
        exitExpanded = !exitExpanded;
        entryExpanded = false;

        view.setEntryDelayVisible(false);
        view.setExitDelayVisible(exitExpanded);
    }

    public final NumberPicker.OnValueChangeListener entryDelayChangeListener = new EntryDelayChangeListener(this);

    public final NumberPicker.OnValueChangeListener exitDelayChangeListener = new ExitDelayChangeListener(this);

    /**
     * Adapter
     */
    private final AdapterListener sensorListener = new AdapterListener() {
        @Override
        public void onEdit(HardwareSensorProperty sensorProperty) {
            // Request code 1 is the case the fragment's onActivityResult handles to merge the
            // edited property back.
            Intent intent = TriggerConditionDetailActivity.createIntent(context, condition.getHardwareId(), sensorProperty);

            navigator.startActivityForResult(intent, 1);
        }

        @Override
        public void onRemove(HardwareSensorProperty sensorProperty) {
            // Removes only the first property whose name matches. The finally block notifies the
            // adapter whether or not one was found.
            Iterator<HardwareSensorProperty> iterator = condition.getProperties().iterator();
            try {
                while (iterator.hasNext()) {
                    if (iterator.next().getName().equals(sensorProperty.getName())) {
                        // remove
                        iterator.remove();
                        return;
                    }
                }
            } finally {
                // notify the adapter's observers that the data changed
                adapter.notifyDataSetChanged();
            }
        }
    };

    public SensorPropertyAdapter getAdapter() {
        // Built once and reused, so the notifyDataSetChanged calls from the fragment and from
        // onRemove reach the adapter that is set on the list.
        if (adapter == null) {
            adapter = new SensorPropertyAdapter(realm, condition.getHardwareId(), loadSensorProperties(), condition.getProperties());
            adapter.listener = sensorListener;
        }

        return adapter;
    }

    private ArrayList<Property> loadSensorProperties() {
        // The contact list id is passed to the sensor query only when the service exists and its
        // id equals the value checked below; otherwise it stays null.
        String contactListId = null;

        if (loadServices() != null) {
            if (loadServices().getSettings().getContactListId().equals("3")) {
                contactListId = loadServices().getSettings().getContactListId();
            }
        }

        // Takes the sensors marked with either visibility flag and copies the returned map's
        // values into a new list.
        return new ArrayList<>(getHardwareDefinition()
                .getClients()
                .getSensors(new String[]{"VisibleInTriggers", "VisibleInTriggerConditions"}, contactListId, null)
                .values());
    }
}
