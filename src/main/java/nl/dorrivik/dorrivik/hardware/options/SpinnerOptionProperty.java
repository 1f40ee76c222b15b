/*
 * Lets the user pick one of a property's values from a list. Three variants use an Android
 * Spinner, and the device configuration variant uses a RecyclerView with RadioListAdapter. Each
 * spinner variant inflates the select layout in its container hook. Then, in createView, it fills
 * an ArrayAdapter with the value titles, selects the entry whose value equals the current value,
 * and attaches a listener that maps a chosen position back to its value through setValue. Titles
 * and values share one order, so a position indexes straight into getValues. createView uses the
 * spinner or list field right after the base createView call, so the inflate hook must have run by
 * then.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.definitions.PropertyValue;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public final class SpinnerOptionProperty extends Property {
    public SpinnerOptionProperty(Context context) {
        super(context);
    }

    /**
     * Actor control variant using a spinner.
     */
    public static final class SpinnerActorControl extends ActorOption {
        private Spinner spinner;
        /**
         * Turns a spinner position into the value at that index; when nothing is selected, the
         * stored value becomes null.
         */
        private final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setValue(getProperty().getValues().get(position).getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // The cast picks the String overload of setValue.
                setValue((String)null);
            }
        };

        public SpinnerActorControl(Context context, Property property, HardwarePropertyValue value, String unit) {
            super(context, property, value, unit);
        }

        @Override
        public void bindContainer(ViewGroup container) {
            // Inflates into the base class's container field; a non-null root makes inflate attach
            // the layout.
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_select, super.container);
            this.spinner = (Spinner) container.findViewById(R.id.device_option_spinner);
        }

        @Override
        public ViewGroup createView(ViewGroup container, boolean inflateRoot) {
            ViewGroup group = super.createView(container, inflateRoot);
            List<String> list = new ArrayList<>();
            int i = 0;
            // Stays -1 when the current value is null or matches no entry.
            int selected = -1;

            for(PropertyValue nameValue : super.getProperty().getValues()) {
                // For example, values a, b, c with current value b give selected 1, and titles are
                // added in the same order so index 1 shows b's title.
                if(getValue() != null && getValue().equals(nameValue.getValue())) {
                    selected = i;
                }
                i++;

                list.add(nameValue.getTitle());
            }

            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(group.getContext(), android.R.layout.simple_list_item_1);
            adapter2.addAll(list);
            spinner.setAdapter(adapter2);
            // Selection is set before the listener is attached.
            spinner.setSelection(selected);
            spinner.setOnItemSelectedListener(itemSelectedListener);

            return group;
        }

        @Override
        public void setTitleView(TextView titleView) {
            // Label built by the property from this option's title.
            titleView.setText(super.getProperty().getActorConfigTitle(super.getTitle()));
        }
    }

    @Override
    public OptionConfig2 getActorControlConfig(Context context, HardwarePropertyValue value, String unit) {
        // The unit argument is passed on unchanged.
        return new SpinnerActorControl(context, this, value, unit);
    }

    /**
     * Actor option variant, built from a stored actor property or a plain string, with the same
     * spinner setup as the actor control.
     */
    public static final class SpinnerActorOption extends ActorOptionConfig<SpinnerOptionProperty> {
        private Spinner spinner;
        private final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position equals the title's index in the adapter, which equals the value's
                // index in getValues.
                setValue(getProperty().getValues().get(position).getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                setValue((String)null);
            }
        };

        public SpinnerActorOption(Context context, SpinnerOptionProperty property, HardwareActorProperty value, String unit) {
            super(context, property, value, unit);
        }

        public SpinnerActorOption(Context context, SpinnerOptionProperty property, String value, String unit) {
            super(context, property, value, unit);
        }

        @Override
        public void bindView(ViewGroup container) {
            // Inflates into the base class's container field rather than the argument, then finds
            // the spinner from the argument.
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_select, super.container);
            this.spinner = (Spinner) container.findViewById(R.id.device_option_spinner);
        }

        @Override
        public ViewGroup createView(ViewGroup container, boolean inflateRoot) {
            ViewGroup group = super.createView(container, inflateRoot);
            List<String> list = new ArrayList<>();
            int i = 0;
            // -1 means no entry matches the current value.
            int selected = -1;

            for(PropertyValue nameValue : super.getProperty().getValues()) {
                if(getValue() != null && getValue().equals(nameValue.getValue())) {
                    selected = i;
                }
                i++;

                list.add(nameValue.getTitle());
            }

            // The adapter takes its context from the container argument here.
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(container.getContext(), android.R.layout.simple_list_item_1);
            adapter2.addAll(list);
            spinner.setAdapter(adapter2);
            spinner.setSelection(selected);
            spinner.setOnItemSelectedListener(itemSelectedListener);

            return group;
        }

        @Override
        public void bindErrorView(TextView errorView) {
            // Same no-scene-selected message as the segmented actor option.
            errorView.setText(super.getContext().getString(R.string.validation_no_scene_selected));
        }

        @Override
        public void bindLabel(TextView label) {
            label.setText(super.getProperty().getActorConfigTitle(super.getTitle()));
        }
    }

    /**
     * Both overloads ignore defaultValue and pass the property argument in as the unit.
     */
    @Override
    public OptionConfig2 getActorOptionConfig(Context context, HardwareActorProperty value, String property, String defaultValue) {
        return new SpinnerActorOption(context, this, value, property);
    }

    @Override
    public OptionConfig2 getActorOptionConfig(Context context, String value, String property, String defaultValue) {
        return new SpinnerActorOption(context, this, value, property);
    }

    /**
     * Sensor option variant using a spinner.
     */
    public static final class SpinnerSensorOption extends SensorOptionView {
        private Spinner spinner;
        private final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the value at the chosen position for this sensor option.
                setValue(getProperty().getValues().get(position).getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                setValue((String)null);
            }
        };

        public SpinnerSensorOption(Context context, Property property, HardwareSensorProperty value, String unit) {
            super(context, property, value, unit);
            // Turns off the base class's compareEnabled flag, as the segmented sensor option does.
            this.compareEnabled = false;
        }

        @Override
        public void onViewCreated(ViewGroup parent) {
            // Inflates into the base class's sensorContainer, then finds the spinner through the
            // parent argument.
            LayoutInflater.from(parent.getContext()).inflate(R.layout.device_option_select, super.sensorContainer);
            this.spinner = (Spinner) parent.findViewById(R.id.device_option_spinner);
        }

        @Override
        public ViewGroup createView(ViewGroup container, boolean inflateRoot) {
            ViewGroup group = super.createView(container, inflateRoot);
            List<String> list = new ArrayList<>();
            int i = 0;
            // Same matching as the actor variants: -1 unless some value equals the current one.
            int selected = -1;

            for(PropertyValue nameValue : getProperty().getValues()) {
                if(getValue() != null && getValue().equals(nameValue.getValue())) {
                    selected = i;
                }
                i++;

                list.add(nameValue.getTitle());
            }

            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(container.getContext(), android.R.layout.simple_list_item_1);
            adapter2.addAll(list);
            spinner.setAdapter(adapter2);
            spinner.setSelection(selected);
            spinner.setOnItemSelectedListener(itemSelectedListener);

            return group;
        }

        @Override
        public void onErrorViewCreated(TextView errorView) {
            // Sensor variants use the no-values-selected message.
            errorView.setText(getContext().getString(R.string.validation_no_values_selected));
        }

        @Override
        public void updateLabel(TextView titleView) {
            // Uses the sensor form of the title.
            titleView.setText(getProperty().getSensorConfigTitle(getTitle()));
        }
    }

    @Override
    public OptionConfig2 getSensorOptionConfig(Context context, HardwareSensorProperty value, String property) {
        // The property argument is passed in as the unit.
        return new SpinnerSensorOption(context, this, value, property);
    }

    /**
     * Device configuration variant that shows the values as a radio list instead of a spinner.
     */
    public static final class RecyclerConfigOption extends DeviceConfigBase {
        private RecyclerView recyclerView;

        public RecyclerConfigOption(Context context, Property property, String value, String unit) {
            super(context, property, value, unit);
        }

        @Override
        public void onContainerReady(ViewGroup container) {
            // attachToRoot is true, so the list is then found in the container.
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_config_select, container, true);
            this.recyclerView = (RecyclerView) container.findViewById(R.id.device_config_list);
            // Lays the rows out in a vertical linear list.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        @Override
        public ViewGroup createView(ViewGroup parent, boolean createView) {
            ViewGroup viewGroup = super.createView(parent, createView);
            int selectedIndex = 0;
            boolean found = false;

            // Index of the current value, or -1 when it is not among the values
            for(PropertyValue value : getProperty().getValues()) {
                // value.getValue() is the receiver, so a null current value just matches nothing.
                // For example, with values a, b, c and current c the loop stops at index 2, while
                // current d runs to 3 and then becomes -1.
                if(value.getValue().equals(getValue())) {
                    found = true;
                    break;
                }
                else {
                    selectedIndex += 1;
                }
            }

            if(!found) {
                selectedIndex = -1;
            }

            RadioListAdapter adapter = new RadioListAdapter(getProperty().getValues());
            // The listener is set before the first tap can reach it; a tap stores the value at the
            // tapped position.
            adapter.clickListener = new RadioListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    setValue(getProperty().getValues().get(position).getValue());
                }
            };
            this.recyclerView.setAdapter(adapter);

            // Set after setAdapter, then that row is notified so it binds as checked.
            adapter.selectedIndex = selectedIndex;
            adapter.notifyItemChanged(selectedIndex);

            return viewGroup;
        }
    }

    @Override
    public OptionConfig2 getConfigurationOption(Context context, HardwarePropertyValue value, String property) {
        // Only the string inside the stored value is kept, and the property argument goes in as
        // the unit.
        return new RecyclerConfigOption(context, this, value.getValue(), property);
    }
}
