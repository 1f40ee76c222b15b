/*
 * Models a two-state property and builds the four views that show it: actor control, actor option,
 * sensor option and sensor control. Each factory method hands this SwitchProperty to a private
 * nested class. That class reads the value list through getPositiveValue, getNegativeValue and the
 * matching PropertyValue getters. The three icon-based classes inflate the same two-icon layout,
 * wire one click listener per icon and keep the selected icon in line with the stored value
 * string. The sensor control shows a single image chosen by the value instead. The icon fields are
 * filled during the bind step and read again in createView after super.createView returns, so
 * binding has to have happened by then.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import nl.dorrivik.dorrivik.activities.hardware.HardwareHistoryActivity;
import nl.dorrivik.dorrivik.activities.hardware.HardwareHistoryFragment;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.definitions.PropertyValue;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

/**
 * Index 0 of getValues() is treated as the positive option and index 1 as the negative one
 * throughout. The icon bindings read both indexes directly, so a usable switch needs at least two
 * values.
 */
public class SwitchProperty extends Property {

    public SwitchProperty(Context context) {
        super(context);
    }


    /**
     * Each factory call returns a new object wired to this property; nothing is cached between
     * calls.
     */
    @Override
    public OptionConfig2 getSensorControlConfig(Context context, HardwarePropertyValue h, String instanceId) {
        return new SensorSwitchControl(context, this, h, instanceId);
    }

    @Override
    public OptionConfig2 getSensorOptionConfig(Context context, HardwareSensorProperty value, String instanceId){
        return new SensorSwitchOption(context, this, value, instanceId);
    }

    @Override
    public OptionConfig2 getActorOptionConfig(Context context, HardwareActorProperty value, String value2, String instanceId) {
        return new ActorSwitchOption(context,this,value,value2);

    }

    @Override
    public OptionConfig2 getActorOptionConfig(Context context, String hardwareId, String deviceId, String instanceId) {
        return new ActorSwitchOption( context, this, hardwareId, deviceId);

    }

    @Override
    public OptionConfig2 getActorControlConfig(Context context, HardwarePropertyValue h, String instanceId) {
        return new ActorSwitchControl(context,this,h,instanceId);
    }

    /**
     * Returns the first value's string, or "" when the list is null. Unlike getNegativeValue it
     * does not check the size, so a present list needs at least one entry.
     */
    public final String getPositiveValue() {
        if(getValues() != null) {
            return getValues().get(0).getValue();
        } else {
            return "";
        }
    }

    /**
     * Returns the second value's string only when two or more values exist. With a null list or a
     * single value it returns "".
     */
    public final String getNegativeValue() {
        if(getValues()!=null && getValues().size()>=2) {
            return getValues().get(1).getValue();
        } else {
            return "";
        }
    }


    /**
     * Falls back to a new PropertyValue built from the property's context when there is no first
     * value, so callers can read titles from the result without a null check.
     */
    final PropertyValue getPositiveProperty() {
        if(getValues() != null && getValues().size()>0) {
            return getValues().get(0);
        } else {
            return new PropertyValue(getContext());
        }
    }

    /**
     * Returns the second PropertyValue, or a new PropertyValue when the list is null. A present
     * list needs two entries.
     */
    final PropertyValue getNegativeProperty() {
        if(getValues()!=null) {
            return getValues().get(1);
        } else {
            return new PropertyValue(getContext());
        }
    }

    /**
     * Live control for an actor property, built around the HardwarePropertyValue it displays. That
     * value also supplies the hardware and device ids passed to the history screen.
     */
    private static final class ActorSwitchControl extends ActorOption {
        final SwitchProperty property;

        private ActorSwitchControl(Context context,SwitchProperty property,HardwarePropertyValue h, String instanceId) {
            super(context, property, h, instanceId);
            this.property = property;
            this.value=h;
        }
        private ImageButton positiveIcon;
        private TextView positiveText;
        private ImageButton negativeIcon;
        private TextView negativeText;

        /**
         * Tapping the icon that is already selected does nothing; otherwise the positive value is
         * set with the true flag. Neither listener changes the icons' selected state itself; that
         * is done in setErrorText and createView.
         */
        private final View.OnClickListener positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.isSelected()) {
                    setValue(property.getPositiveValue(),true);
                }
            }
        };

        private final View.OnClickListener negativeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.isSelected()) {
                    setValue(property.getNegativeValue(),true);
                }
            }
        };

        private final HardwarePropertyValue value;

        @Override
        public final void bindContainer(ViewGroup container) {
            LayoutInflater.from(this.getContext()).inflate(R.layout.device_option_switch_icons, this.container);
            positiveIcon = (ImageButton) container.findViewById(R.id.device_option_positive_icon);
            positiveText = (TextView) container.findViewById(R.id.device_option_positive_text);
            negativeIcon = (ImageButton) container.findViewById(R.id.device_option_negative_icon);
            negativeText = (TextView) container.findViewById(R.id.device_option_negative_text);
            // Icons are read straight from indexes 0 and 1 of the value list. The titles below go
            // through getPositiveProperty and getNegativeProperty instead.
            IconHelper.setIcon(container.getContext(), positiveIcon, property.getValues().get(0).getIcon());
            IconHelper.setIcon(container.getContext(), negativeIcon, property.getValues().get(1).getIcon());
            positiveIcon.setOnClickListener(positiveClickListener);
            negativeIcon.setOnClickListener(negativeClickListener);

            positiveText.setText(property.getPositiveProperty().getActorTitle());
            negativeText.setText(property.getNegativeProperty().getActorTitle());
            // Nest devices do not offer history
            if(property.hasHistory() && !"Nest".equals(property.getHardwareDefinition().getTemplateType())) {
                setHistoryVisible(true);
            } else {
                setHistoryVisible(false);
            }

        }

        @Override
        public final void bindErrorView(TextView errorTextView) {
            errorTextView.setText(property.getActorConfigTitle(getTitle()));
        }

        /**
         * The incoming string is stored as the value with the false flag, and the icons are then
         * re-synced from it. Only an exact match with the positive value selects the positive
         * icon. Any other string, including one matching neither option, selects the negative
         * icon, so exactly one icon ends up selected.
         */
        @Override
        public final void setErrorText(String error) {
            setValue(error,false);
            if(property.getPositiveValue() != null && property.getPositiveValue().equals(getValue())) {
                    positiveIcon.setSelected(true);
                    negativeIcon.setSelected(false);
            } else {
                negativeIcon.setSelected(true);
                positiveIcon.setSelected(false);
            }
        }

        @Override
        public final android.support.v4.app.Fragment createDetailFragment() {
            HardwareHistoryFragment fragment = new HardwareHistoryFragment();
            Bundle args = new Bundle();
            args.putString("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", property.getName());
            args.putString("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", value.getHardwareId());
            args.putString("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", value.getDeviceId());
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Opens the history screen as a separate activity, using the same three keys as
         * createDetailFragment.
         */
        @Override
        public final void onClicked() {
            Intent intent = new Intent(getContext(), HardwareHistoryActivity.class);
            intent.putExtra("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", property.getName());
            intent.putExtra("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", value.getHardwareId());
            intent.putExtra("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", value.getDeviceId());
            getContext().startActivity(intent);
        }

        @Override
        public final ViewGroup createView(ViewGroup container, boolean hinted) {
            ViewGroup ret =  super.createView(container, hinted);
            // A null or empty value leaves both icons as they are. Otherwise the same
            // positive-match rule as setErrorText picks one icon and clears the other. For
            // example, with values "a" and "b", a stored "b" selects negative and deselects
            // positive.
            if(getValue() != null && !getValue().isEmpty()) {
                if(getValue().equals(property.getPositiveValue())) {
                    positiveIcon.setSelected(true);
                    negativeIcon.setSelected(false);
                } else {
                    negativeIcon.setSelected(true);
                    positiveIcon.setSelected(false);
                }
            }
            return ret;
        }
    }

    /**
     * Editable option for configuring an actor switch. Unlike the control, choosing an icon only
     * records the value locally through setValue and updates the selection immediately.
     */
    private static final class ActorSwitchOption extends ActorOptionConfig<SwitchProperty> {
        private ActorSwitchOption(Context context,SwitchProperty property, HardwareActorProperty value, String instanceId) {
            super(context, property, value, instanceId);
        }

        public ActorSwitchOption(Context context,SwitchProperty property, String hardwareId, String deviceId) {
            super(context, property, hardwareId, deviceId);
        }


        ImageButton positiveIcon;
        private TextView positiveText;
        ImageButton negativeIcon;
        private TextView negativeText;

        /**
         * There is no already-selected check, so tapping the selected icon sets the same value
         * again. The other icon's listener is detached while it is deselected and reattached
         * afterwards, then the positive value is stored.
         */
        final View.OnClickListener positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                negativeIcon.setOnClickListener(null);
                negativeIcon.setSelected(false);
                v.setSelected(true);
                negativeIcon.setOnClickListener(negativeClickListener);
                setValue(getProperty().getPositiveValue());
            }
        };

        /**
         * Mirror of the positive listener: deselects the positive icon, selects the tapped one and
         * stores the negative value.
         */
        final View.OnClickListener negativeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveIcon.setOnClickListener(null);
                positiveIcon.setSelected(false);
                v.setSelected(true);
                positiveIcon.setOnClickListener(positiveClickListener);
                setValue(getProperty().getNegativeValue());
            }
        };

        @Override
        public final void bindView(ViewGroup container) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_switch_icons, this.container);
            positiveIcon = (ImageButton) container.findViewById(R.id.device_option_positive_icon);
            positiveText = (TextView) container.findViewById(R.id.device_option_positive_text);
            negativeIcon = (ImageButton) container.findViewById(R.id.device_option_negative_icon);
            negativeText = (TextView) container.findViewById(R.id.device_option_negative_text);
            // Same layout and icon indexes as ActorSwitchControl.bindContainer, but with no
            // history toggle.
            IconHelper.setIcon(container.getContext(), positiveIcon, getProperty().getValues().get(0).getIcon());
            IconHelper.setIcon(container.getContext(), negativeIcon, getProperty().getValues().get(1).getIcon());
            positiveIcon.setOnClickListener(positiveClickListener);
            negativeIcon.setOnClickListener(negativeClickListener);

            positiveText.setText(getProperty().getPositiveProperty().getActorTitle());
            negativeText.setText(getProperty().getNegativeProperty().getActorTitle());


        }

        @Override
        public final void bindErrorView(TextView errorTextView) {
            // The error text is always the fixed "no switch selected" message, whatever the
            // current value.
            errorTextView.setText(getContext().getString(R.string.validation_switch_no_switch_selected));

        }

        @Override
        public final void bindLabel(TextView textview) {
            textview.setText(getProperty().getActorConfigTitle(getTitle()));
        }


        @Override
        public final ViewGroup createView(ViewGroup container, boolean hinted) {
            ViewGroup ret =  super.createView(container,hinted);
            // A matching positive value selects only the positive icon; any other non-empty value
            // selects the negative icon. With no value, the positive value is written before
            // selecting, so a fresh option already holds a value. If the list has fewer than two
            // entries, getNegativeValue is "", which no stored non-empty value can equal.
            if(getValue() != null && !getValue().isEmpty()) {
                if(getValue().equals(getProperty().getPositiveValue())) {
                    positiveIcon.setSelected(true);
                } else {
                    negativeIcon.setSelected(true);
                }
            } else {
                // Without a value the switch defaults to the positive option
                this.setValue(this.getProperty().getPositiveValue());
                positiveIcon.setSelected(true);
            }
            return ret;
        }
    }


    /**
     * Sensor-side option for choosing which of the two states a sensor condition should match.
     */
    private static final class SensorSwitchOption extends SensorOptionView {
        final SwitchProperty property;

        private SensorSwitchOption(Context context,SwitchProperty property, HardwareSensorProperty h, String instanceId) {
            super(context, property, h, instanceId);
            this.property = property;
            // Turns off the inherited compare setting, since a two-state value has no ordering to
            // compare.
            compareEnabled=false;
        }

        ImageButton positiveIcon;
        private TextView positiveText;
        /**
         * Unlike ActorSwitchOption, this listener ignores taps on an icon that is already
         * selected. So re-tapping does not call setValue again.
         */
        final View.OnClickListener positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.isSelected()) {
                    negativeIcon.setOnClickListener(null);
                    negativeIcon.setSelected(false);
                    v.setSelected(true);
                    negativeIcon.setOnClickListener(negativeClickListener);
                    setValue(property.getPositiveValue());
                }
            }
        };

        final View.OnClickListener negativeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.isSelected()) {
                    positiveIcon.setOnClickListener(null);
                    positiveIcon.setSelected(false);
                    v.setSelected(true);
                    positiveIcon.setOnClickListener(positiveClickListener);
                    setValue(property.getNegativeValue());
                }
            }
        };
        ImageButton negativeIcon;
        private TextView negativeText;

        @Override
        public final void onViewCreated(ViewGroup container) {
            // The layout is inflated into the inherited sensorContainer rather than a container
            // field. The icon wiring is otherwise identical to the actor option.
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_switch_icons, this.sensorContainer);
            positiveIcon = (ImageButton) container.findViewById(R.id.device_option_positive_icon);
            positiveText = (TextView) container.findViewById(R.id.device_option_positive_text);
            negativeIcon = (ImageButton) container.findViewById(R.id.device_option_negative_icon);
            negativeText = (TextView) container.findViewById(R.id.device_option_negative_text);
            IconHelper.setIcon(container.getContext(), positiveIcon, property.getValues().get(0).getIcon());
            IconHelper.setIcon(container.getContext(), negativeIcon, property.getValues().get(1).getIcon());
            positiveIcon.setOnClickListener(positiveClickListener);
            negativeIcon.setOnClickListener(negativeClickListener);

            // Capitalize the first letter of the sensor titles
            String pString = property.getPositiveProperty().getSensorTitle();
            String negString = property.getNegativeProperty().getSensorTitle();
            // Only the first character is upper-cased, so a sensor title "open now" becomes "Open
            // now". A one-letter title "x" becomes "X", since substring(1) is then "". Null or
            // empty titles are passed through unchanged.
            if(pString != null && !pString.isEmpty()) {
                pString = Character.toUpperCase(pString.charAt(0)) + pString.substring(1);
            }
            if(negString != null && !negString.isEmpty()) {
                negString = Character.toUpperCase(negString.charAt(0)) + negString.substring(1);
            }
            positiveText.setText(pString);
            negativeText.setText(negString);


        }

        @Override
        public final void onErrorViewCreated(TextView errorTextView) {
            errorTextView.setText(getContext().getString(R.string.validation_switch_no_switch_selected));

        }

        @Override
        public final void updateLabel(TextView textview) {
            textview.setText(property.getSensorConfigTitle(getTitle()));
        }


        /**
         * A null or empty value is first replaced by the positive value, which is why getValue()
         * is used without a null check on the next step. If there are no values at all, the
         * positive value is "". It then equals "", so the positive icon is still selected.
         */
        @Override
        public final ViewGroup createView(ViewGroup container, boolean hinted) {
            ViewGroup ret =  super.createView(container,hinted);
            if(getValue() == null || getValue().isEmpty()) {
                this.setValue(this.property.getPositiveValue());
            }
            // After the fallback above, a value that is neither option still selects the negative
            // icon, as in the other classes.
            if (getValue().equals(property.getPositiveValue())) {
                positiveIcon.setSelected(true);
            } else {
                negativeIcon.setSelected(true);
            }
            return ret;
        }
    }

    /**
     * Read-only display of a sensor switch. It swaps one image for the current state instead of
     * offering two selectable icons.
     */
    private static final class SensorSwitchControl extends SensorSwitchConfig {

        private final SwitchProperty property;
        private final HardwarePropertyValue value;

        private SensorSwitchControl(Context context, SwitchProperty property, HardwarePropertyValue h, String instanceId) {
            super(context, property, h, instanceId);
            this.property = property;
            this.value = h;
        }

        @Override
        public final void onViewBound() {
            // History is shown only for the primary property. Unlike ActorSwitchControl, there is
            // no check on the hardware template type here.
            if(property.isPrimary()) {
                        setHistoryVisible(true);
            } else {
                setHistoryVisible(false);
            }
        }

        @Override
        public final void openHistory() {
            // Uses the same three extras as createDetailFragment below, so both paths identify the
            // same property and device.
            Intent intent = new Intent(getContext(), HardwareHistoryActivity.class);
            intent.putExtra("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", property.getName());
            intent.putExtra("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", value.getHardwareId());
            intent.putExtra("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", value.getDeviceId());
            getContext().startActivity(intent);
        }

        @Override
        public final ViewGroup createView(ViewGroup container, boolean hinted) {
            ViewGroup ret = super.createView(container, hinted);
            // The image view comes from the view returned by super.createView, so this step needs
            // the superclass layout to contain hardware_config_image.
            ImageView i = (ImageView) ret.findViewById(R.id.hardware_config_image);
            // Only an exact match with the positive value shows the positive image. A different
            // value, a null value or an empty value all show the negative image. For example, with
            // values "1" and "0", a stored "1" shows the positive image while "" shows the
            // negative one.
            if(getValue() != null && !getValue().isEmpty()) {
                if(getValue().equals(property.getPositiveValue())) {
                    IconHelper.setIcon(getContext(),i,property.getPositiveImageUrl());
                } else {
                    IconHelper.setIcon(getContext(),i,property.getNegativeValueImageUrl());
                }
            } else {
                IconHelper.setIcon(getContext(),i,property.getNegativeValueImageUrl());
            }
            return ret;

        }

        @Override
        public final android.support.v4.app.Fragment createDetailFragment() {
            // Builds the same argument bundle as ActorSwitchControl.createDetailFragment, taking
            // the ids from this control's HardwarePropertyValue.
            HardwareHistoryFragment fragment = new HardwareHistoryFragment();
            Bundle args = new Bundle();
            args.putString("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", property.getName());
            args.putString("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", value.getHardwareId());
            args.putString("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", value.getDeviceId());
            fragment.setArguments(args);
            return fragment;
        }
    }
}
