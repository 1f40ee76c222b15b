/*
 * Lets a one-action button property be fired and set up from several screens, always using the
 * first entry of the property's values as the action. Each factory method returns a small nested
 * config that, except for the sensor control, inflates the same device_option_button layout, shows
 * that entry's icon and title, and on an icon tap calls setValue with that entry's value. The
 * actor control and sensor control configs can also open HardwareHistoryActivity for the bound
 * value. Every path reads getValues().get(0), so the property must hold at least one value before
 * any of these runs.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import nl.dorrivik.dorrivik.activities.hardware.HardwareHistoryActivity;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.definitions.PropertyValue;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

/**
 * A Property that behaves like a single push button: it carries no state of its own, and all
 * behaviour comes from its first PropertyValue.
 */
public final class ButtonProperty extends Property {
    public ButtonProperty(Context context) {
        super(context);
    }

    /**
     * The caller's switchDevice argument is ignored: the first PropertyValue's value is passed to
     * the base execute in its place, while switchName and value go through unchanged.
     */
    @Override
    public final boolean execute(String switchDevice, String switchName, String value) {
        return super.execute(this.getValues().get(0).getValue(), switchName, value);
    }

    @Override
    public final OptionConfig2 getSensorControlConfig(Context context, HardwarePropertyValue value, String id) {
        return new ButtonSensorControlConfig(context, this, value, id);
    }

    @Override
    public final OptionConfig2 getSensorOptionConfig(Context context, HardwareSensorProperty sensor, String id) {
        return new ButtonSensorOptionConfig(context, this, sensor, id);
    }

    /**
     * The defaultTitle argument is not used; only the stored actor property and id reach the
     * config.
     */
    @Override
    public final OptionConfig2 getActorOptionConfig(Context ctx, HardwareActorProperty value, String id, String defaultTitle) {
        return new ButtonActorOptionConfig(ctx, this, value, id);
    }

    /**
     * The name argument is not used; this overload builds the config from a hardware id and field
     * instead of a stored actor property.
     */
    @Override
    public final OptionConfig2 getActorOptionConfig(Context ctx, String hardwareId, String field, String name) {
        return new ButtonActorOptionConfig(ctx, this, hardwareId, field);
    }

    @Override
    public final OptionConfig2 getActorControlConfig(Context context, HardwarePropertyValue value, String id) {
        return new ButtonActorControlConfig(context, this, value, id);
    }

    /**
     * Live control for an actor: a single button that sends the first value, plus an optional link
     * to the property's history.
     */
    private static final class ButtonActorControlConfig extends ActorOption {
        private ImageButton icon;
        private TextView text;
        private final HardwarePropertyValue value;
        private final ButtonProperty property;
        /**
         * A tap is dropped while the icon view is in the selected state; otherwise the first value
         * is sent through the two-argument setValue with true.
         */
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!view.isSelected()) {
                    ButtonActorControlConfig.this.setValue(ButtonActorControlConfig.this.getPropertyValue().getValue(), true);
                }
            }
        };

        /**
         * The same first entry supplies the icon, the title and the value sent on a tap, so all
         * three always describe one action.
         */
        final PropertyValue getPropertyValue() {
            return this.property.getValues().get(0);
        }

        private ButtonActorControlConfig(Context context, ButtonProperty property, HardwarePropertyValue value, String id) {
            super(context, property, value, id);
            this.property = property;
            this.value = value;
        }

        /**
         * The layout is inflated into this.container, but the icon and text are looked up through
         * view, so the lookups succeed only if this.container lies inside view.
         */
        @Override public final void bindContainer(ViewGroup view) {
            LayoutInflater.from(this.getContext()).inflate(R.layout.device_option_button, this.container);
            this.icon = (ImageButton)view.findViewById(R.id.device_option_positive_icon);
            this.text = (TextView)view.findViewById(R.id.device_option_positive_text);
            IconHelper.setIcon(view.getContext(), this.icon, this.property.getValues().get(0).getIcon());
            this.icon.setOnClickListener(this.clickListener);
            this.text.setText(this.getPropertyValue().getActorTitle());
            // History is shown only when the property has history and its template type is not
            // "Nest"; both other branches hide it, and getTemplateType() must not be null once
            // hasHistory() is true.
            if (this.property.hasHistory()) {
                if (!this.property.getHardwareDefinition().getTemplateType().equals("Nest")) {
                    this.setHistoryVisible(true);
                    return;
                }
                this.setHistoryVisible(false);
                return;
            }
            this.setHistoryVisible(false);
        }

        /**
         * Error text is stored as the value through the two-argument setValue with false, the
         * opposite flag to a tap.
         */
        @Override
        public final void setErrorText(String text) {
            this.setValue(text, false);
        }

        /**
         * Starts HardwareHistoryActivity from this config's context, passing the property name and
         * the bound value's hardware and device ids as string-keyed extras.
         */
        @Override public final void onClicked() {
            Intent ctx = new Intent(this.getContext(), HardwareHistoryActivity.class);
            ctx.putExtra("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", this.property.getName());
            ctx.putExtra("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", this.value.getHardwareId());
            ctx.putExtra("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", this.value.getDeviceId());
            this.getContext().startActivity(ctx);
        }
        
        @Override
        public final ViewGroup createView(ViewGroup container, boolean attachToRoot) {
            return super.createView(container, attachToRoot);
        }

        /**
         * The error view shows the property's actor config title built from this config's title,
         * not a validation message.
         */
        @Override
        public final void bindErrorView(TextView errorView) {
            errorView.setText(this.property.getActorConfigTitle(this.getTitle()));
        }
    }

    /**
     * Config used when choosing this button as an actor action; it can be built from a stored
     * HardwareActorProperty or from a hardware id and field.
     */
    private static final class ButtonActorOptionConfig extends ActorOptionConfig<ButtonProperty> {
        private ImageButton icon;
        private TextView text;
        /**
         * Unlike the live control, there is no selected-state check: every tap stores the first
         * value.
         */
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ButtonActorOptionConfig.this.setValue(ButtonActorOptionConfig.this.getPropertyValue().getValue());
            }
        };

        final PropertyValue getPropertyValue() {
            return (this.getProperty()).getValues().get(0);
        }

        private ButtonActorOptionConfig(Context context, ButtonProperty property, HardwareActorProperty value, String id) {
            super(context, property, value, id);
        }

        public ButtonActorOptionConfig(Context context, ButtonProperty property, String hardwareId, String field) {
            super(context, property, hardwareId, field);
        }

        /**
         * Same pattern as the live control: inflate into this.container, find the views through
         * the passed group, then show the first value's icon and actor title.
         */
        @Override public final void bindView(ViewGroup view) {
            LayoutInflater.from(view.getContext()).inflate(R.layout.device_option_button, this.container);
            this.icon = (ImageButton) view.findViewById(R.id.device_option_positive_icon);
            this.text = (TextView) view.findViewById(R.id.device_option_positive_text);
            IconHelper.setIcon(view.getContext(), this.icon, this.getProperty().getValues().get(0).getIcon());
            this.icon.setOnClickListener(this.clickListener);
            this.text.setText(this.getPropertyValue().getActorTitle());
        }
        
        @Override
        public final ViewGroup createView(ViewGroup container, boolean attachToRoot) {
            return super.createView(container, attachToRoot);
        }

        @Override public final void bindLabel(TextView label) {
            label.setText((this.getProperty()).getActorConfigTitle(this.getTitle()));
        }

        /**
         * A failed check shows the shared "no switch selected" validation string.
         */
        @Override
        public final void bindErrorView(TextView errorView) {
            errorView.setText(this.getContext().getString(R.string.validation_switch_no_switch_selected));
        }
    }

    /**
     * Sensor-side live control that takes its layout from SensorSwitchConfig and adds a history
     * toggle and a fixed image.
     */
    private static final class ButtonSensorControlConfig extends SensorSwitchConfig {
        private final HardwarePropertyValue value;
        private final ButtonProperty property;

        private ButtonSensorControlConfig(Context context, ButtonProperty property, HardwarePropertyValue value, String id) {
            super(context, property, value, id);
            this.property = property;
            this.value = value;
        }

        /**
         * History is offered only for the primary property; any other property hides it.
         */
        @Override
        public final void onViewBound() {
            if (this.property.isPrimary()) {
                this.setHistoryVisible(true);
                return;
            }
            this.setHistoryVisible(false);
        }

        /**
         * Builds the same three-extra intent as the actor control's onClicked, so both history
         * entry points open the same screen for a value.
         */
        @Override
        public final void openHistory() {
            Intent ctx = new Intent(this.getContext(), HardwareHistoryActivity.class);
            ctx.putExtra("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", this.property.getName());
            ctx.putExtra("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", this.value.getHardwareId());
            ctx.putExtra("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", this.value.getDeviceId());
            this.getContext().startActivity(ctx);
        }
        
        /**
         * Runs after the base has built its view and replaces the hardware_config_image icon with
         * the property's negative-value image on each call.
         */
        @Override
        public final ViewGroup createView(ViewGroup container, boolean attachToRoot) {
            ViewGroup rootView = super.createView(container, attachToRoot);
            ImageView image = (ImageView)rootView.findViewById(R.id.hardware_config_image);
            IconHelper.setIcon(this.getContext(), image, this.property.getNegativeValueImageUrl());
            return rootView;
        }
    }

    /**
     * Sensor condition editor that offers the button's single value as the only choice.
     */
    private static final class ButtonSensorOptionConfig extends SensorOptionView {
        private TextView text;
        private ImageButton icon;
        private final ButtonProperty property;
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ButtonSensorOptionConfig.this.setValue(ButtonSensorOptionConfig.this.getPropertyValue().getValue());
            }
        };

        final PropertyValue getPropertyValue() {
            return property.getValues().get(0);
        }

        private ButtonSensorOptionConfig(Context context, ButtonProperty property, HardwareSensorProperty value, String id) {
            super(context, property, value, id);
            this.property = property;
            // Turns off the base compareEnabled flag; because this happens in the constructor, it
            // is already in place before any view is created.
            this.compareEnabled = false;
        }

        @Override
        public final void onViewCreated(ViewGroup container) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_button, this.sensorContainer);
            this.icon = container.findViewById(R.id.device_option_positive_icon);
            this.text = container.findViewById(R.id.device_option_positive_text);
            IconHelper.setIcon(container.getContext(), this.icon, this.property.getValues().get(0).getIcon());
            this.icon.setOnClickListener(this.clickListener);
            // Only the first character of the sensor title is upper-cased, so "pressed" becomes
            // "Pressed"; a null or empty title is shown as it is.
            String sensorTitle = this.getPropertyValue().getSensorTitle();
            if (sensorTitle != null && !sensorTitle.isEmpty()) sensorTitle = Character.toUpperCase(sensorTitle.charAt(0)) + sensorTitle.substring(1);
            this.text.setText(sensorTitle);
        }
        
        @Override
        public final ViewGroup createView(ViewGroup container, boolean attachToRoot) {
            return super.createView(container, attachToRoot);
        }

        @Override public final void onErrorViewCreated(TextView errorView) {
            errorView.setText(this.getContext().getString(R.string.validation_switch_no_switch_selected));
        }

        /**
         * The label uses the sensor config title, where the actor configs above use the actor
         * config title.
         */
        @Override public final void updateLabel(TextView label) {
            label.setText(property.getSensorConfigTitle(getTitle()));
        }
    }
}
