/*
 * Shows a property's choices as a segmented control, with one segment button per PropertyValue.
 * Each factory method returns a different inner option class for one kind of screen: actor
 * control, actor option, sensor option or device configuration. All four inflate the same
 * segmented layout into the container they get, add one button per value title in list order, and
 * pass the string the control reports on a checked change to setValue. Only the actor option also
 * gives each button its value, checks the button matching the current value, and falls back to the
 * first value when none is set.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.definitions.PropertyValue;
import nl.dorrivik.comfortcontrols.SegmentButton;
import nl.dorrivik.comfortcontrols.SegmentedControl;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public final class SegmentedOptionProperty extends Property {
    public SegmentedOptionProperty(Context context) {
        super(context);
    }

    /**
     * Actor control variant; unlike the other variants here, it reports segment changes through
     * the two-argument setValue with true.
     */
    private static final class SegmentedActorControl extends ActorOption {
        private SegmentedControl segmentedControl;

        SegmentedActorControl(Context context, Property property, HardwarePropertyValue value, String title) {
            super(context, property, value, title);
        }

        @Override
        public void bindContainer(ViewGroup container) {
            // attachToRoot is true, so the layout becomes a child of the container and the control
            // is then looked up from the container.
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_segmented, container, true);

            this.segmentedControl = (SegmentedControl) container.findViewById(R.id.device_option_segmented);

            // Buttons are added in the order of the property's value list, and each shows only a
            // title.
            for (PropertyValue nameValue : super.getProperty().getValues()) {
                SegmentButton sb = new SegmentButton(super.getContext());
                sb.setText(nameValue.getTitle());
                this.segmentedControl.addView(sb);
            }

            this.segmentedControl.setOnCheckedChangeListener(new SegmentedControl.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(String val) {
                    // The string the control reports goes straight to setValue.
                    setValue(val, true);
                }
            });
        }

        @Override
        public ViewGroup createView(ViewGroup container, boolean inflateRoot) {
            return super.createView(container, inflateRoot);
        }

        @Override
        public void setTitleView(TextView titleView) {
            // The label is built by the property from this option's own title.
            titleView.setText(super.getProperty().getActorConfigTitle(super.getTitle()));
        }
    }

    /**
     * The unit argument becomes the option's title in the constructor.
     */
    @Override
    public OptionConfig2 getActorControlConfig(Context context, HardwarePropertyValue value, String unit) {
        return new SegmentedActorControl(context, this, value, unit);
    }

    /**
     * Actor option variant, built either from a stored actor property or from a plain string
     * value.
     */
    private static final class SegmentedActorOption extends ActorOptionConfig<SegmentedOptionProperty> {
        private SegmentedControl segmentedControl;

        SegmentedActorOption(Context context, SegmentedOptionProperty property, HardwareActorProperty value, String unit) {
            super(context, property, value, unit);
        }

        public SegmentedActorOption(Context context, SegmentedOptionProperty property, String value, String unit) {
            super(context, property, value, unit);
        }

        @Override
        public void bindView(ViewGroup container) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_segmented, container, true);

            this.segmentedControl = (SegmentedControl) container.findViewById(R.id.device_option_segmented);

            // Each button gets both a title and a value, so the control can report the value on a
            // checked change.
            for (PropertyValue nameValue : super.getProperty().getValues()) {
                SegmentButton sb = new SegmentButton(super.getContext());
                sb.setText(nameValue.getTitle());
                sb.setValue(nameValue.getValue());

                // The button whose value equals the current value starts checked. With a null
                // current value no button is checked in this loop.
                if(this.getValue() != null && this.getValue().equals(nameValue.getValue())) {
                    sb.setChecked(true);
                }


                this.segmentedControl.addView(sb);
            }

            // Without a current value the first one is taken
            if(this.getValue() == null) {
                // Needs a non-empty value list. This runs after the loop, so no button was checked
                // for this default above.
                this.setValue(super.getProperty().getValues().get(0).getValue());
            }

            // The listener is attached last, so nothing done while building the buttons can reach
            // setValue through it.
            this.segmentedControl.setOnCheckedChangeListener(new SegmentedControl.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(String val) {
                    setValue(val);
                }
            });
        }

        @Override
        public ViewGroup createView(ViewGroup container, boolean inflateRoot) {
            return super.createView(container, inflateRoot);
        }

        @Override
        public void bindErrorView(TextView errorView) {
            // Shares the no-scene-selected message with the spinner actor option.
            errorView.setText(super.getContext().getString(R.string.validation_no_scene_selected));
        }

        @Override
        public void bindLabel(TextView label) {
            // Same title source as the actor control variant.
            label.setText(super.getProperty().getActorConfigTitle(super.getTitle()));
        }
    }

    /**
     * Both overloads ignore defaultValue and pass the property argument into the constructor's
     * unit parameter.
     */
    @Override
    public OptionConfig2 getActorOptionConfig(Context context, HardwareActorProperty value, String property, String defaultValue) {
        return new SegmentedActorOption(context, this, value, property);
    }

    @Override
    public OptionConfig2 getActorOptionConfig(Context context, String value, String property, String defaultValue) {
        // The string overload builds the option from a raw value instead of a stored actor
        // property.
        return new SegmentedActorOption(context, this, value, property);
    }

    /**
     * Sensor option variant, with no checked button at start and values reported through setValue.
     */
    private static final class SegmentedSensorOption extends SensorOptionView {
        private SegmentedControl segmentedControl;

        SegmentedSensorOption(Context context, Property property, HardwareSensorProperty value, String unit) {
            super(context, property, value, unit);
            // Turns off the base class's compareEnabled flag for every option of this type.
            this.compareEnabled = false;
        }

        @Override
        public void onViewCreated(ViewGroup parent) {
            // Inflates and attaches the segmented layout to the parent given to this hook.
            LayoutInflater.from(parent.getContext()).inflate(R.layout.device_option_segmented, parent, true);
            this.segmentedControl = (SegmentedControl) parent.findViewById(R.id.device_option_segmented);

            for (PropertyValue nameValue : getProperty().getValues()) {
                SegmentButton sb = new SegmentButton(getContext());
                sb.setText(nameValue.getTitle());
                this.segmentedControl.addView(sb);
            }

            this.segmentedControl.setOnCheckedChangeListener(new SegmentedControl.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(String val) {
                    // The reported string replaces the sensor option's value.
                    setValue(val);
                }
            });
        }

        @Override
        public ViewGroup createView(ViewGroup container, boolean inflateRoot) {
            return super.createView(container, inflateRoot);
        }

        @Override
        public void onErrorViewCreated(TextView errorView) {
            // Uses the no-values-selected message, unlike the no-scene message of the actor
            // option.
            errorView.setText(getContext().getString(R.string.validation_no_values_selected));
        }

        @Override
        public void updateLabel(TextView titleView) {
            // Uses the sensor form of the title rather than the actor form.
            titleView.setText(getProperty().getSensorConfigTitle(getTitle()));
        }
    }

    @Override
    public OptionConfig2 getSensorOptionConfig(Context context, HardwareSensorProperty value, String property) {
        return new SegmentedSensorOption(context, this, value, property);
    }

    /**
     * Device configuration variant, built from a plain string value.
     */
    private static final class SegmentedConfigOption extends DeviceConfigBase {
        private SegmentedControl segmentedControl;

        SegmentedConfigOption(Context context, Property property, String value, String unit) {
            super(context, property, value, unit);
        }

        @Override
        public void onContainerReady(ViewGroup container) {
            // Same layout and button setup as the sensor variant, but done in this base class's
            // container hook.
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_segmented, container, true);

            this.segmentedControl = (SegmentedControl) container.findViewById(R.id.device_option_segmented);

            for (PropertyValue nameValue : super.getProperty().getValues()) {
                SegmentButton sb = new SegmentButton(super.getContext());
                sb.setText(nameValue.getTitle());
                this.segmentedControl.addView(sb);
            }

            this.segmentedControl.setOnCheckedChangeListener(new SegmentedControl.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(String val) {
                    setValue(val);
                }
            });
        }

        @Override
        public ViewGroup createView(ViewGroup parent, boolean createView) {
            return super.createView(parent, createView);
        }
    }

    @Override
    public OptionConfig2 getConfigurationOption(Context context, HardwarePropertyValue value, String property) {
        // Only the string inside the stored value is kept, and the property argument goes in as
        // the unit.
        return new SegmentedConfigOption(context, this, value.getValue(), property);
    }
}
