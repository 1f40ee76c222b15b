/*
 * Builds the editors for a timer property. As a sensor condition, a number picker limited to 0-59
 * is inflated into the sensor container. It is seeded from the stored value with its listener
 * detached, and each pick is written back as the value. As an actor, the config inflates a
 * notification layout and fills its text with the property's actor title. It also hides the shared
 * label, because there is no value to show. Executing the property throws.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

/**
 * Property whose sensor condition is a whole number of minutes chosen from 0 to 59. As an actor it
 * only shows an explanatory text; there is no value to edit and nothing to execute.
 */
public final class TimerProperty extends Property {

    public TimerProperty(Context context) {
        super(context);
    }

    @Override
    public final OptionConfig2 getSensorOptionConfig(Context context, HardwareSensorProperty sensorProperty, String title) {
        return new TimerSensorOptionConfig(context, this, sensorProperty, title);
    }

    @Override
    public final boolean execute(String alarmid, String deviceid, String value) {
        // Callers must not execute this property; every call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("timer cannot be executed");
    }

    @Override
    public final OptionConfig2 getActorOptionConfig(Context context, HardwareActorProperty property, String actorTitle, String hardwareId) {
        return new TimerOptionConfig(context, this, property, actorTitle);
    }


    @Override
    public final OptionConfig2 getActorOptionConfig(Context context, String propertyId, String actorTitle, String hardwareId) {
        return new TimerOptionConfig(context, this, propertyId, actorTitle);
    }


    /**
     * Extends the raw ActorOptionConfig, so getProperty returns a plain Property here.
     */
    private static final class TimerOptionConfig extends ActorOptionConfig {

        private TextView notificationText;

        TimerOptionConfig(Context context, Property property, HardwareActorProperty model, String propertyId) {
            super(context, property, model, propertyId);
        }

        public TimerOptionConfig(Context context, Property property, String propertyId, String current) {
            super(context, property, propertyId, current);
        }

        @Override
        public final void bindView(ViewGroup container) {
            // Inflates into the base's container, but looks the text view up through the given
            // container, so the base's container must lie inside it.
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_notification, this.container);
            this.notificationText = (TextView) container.findViewById(R.id.notification_text);
        }

        @Override
        public final ViewGroup createView(ViewGroup container, boolean showsValue) {
            // super.createView runs bindView on the first call, so notificationText is set before
            // it is used below; later calls reuse the cached view and the same text view.
            ViewGroup result = super.createView(container, showsValue);
            // The actor title is built with a null argument.
            notificationText.setText(getProperty().getActorConfigTitle(null));
            return result;
        }

        @Override
        public final void bindLabel(TextView label) {
            // The base calls bindLabel from createView and from every setValue, so the label stays
            // hidden whatever value is set.
            label.setVisibility(View.GONE);
        }

    }

    public static final class TimerSensorOptionConfig extends SensorOptionView {

        public TimerSensorOptionConfig(Context context, Property property, HardwareSensorProperty value, String title) {
            super(context, property, value, title);
            // Unlike the circular seek bar sensor, comparison is switched off for the timer
            // condition.
            this.compareEnabled = false;
        }

        private NumberPicker minutePicker;

        @Override
        public final void onViewCreated(ViewGroup view) {
            LayoutInflater.from(view.getContext()).inflate(R.layout.device_option_timer, sensorContainer);
            minutePicker = (NumberPicker) view.findViewById(R.id.trigger_condition_minute_picker);
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(59);
        }

        @Override
        public final ViewGroup createView(ViewGroup parent, boolean shallow) {

            ViewGroup view = super.createView(parent, shallow);

            // The listener is detached while seeding so the initial value is not written back
            // through setValue.
            minutePicker.setOnValueChangedListener(null);
            // Stored values must be plain integer strings such as "15"; "15.0" throws
            // NumberFormatException. With no value the picker keeps its current position.
            if (getValue() != null) minutePicker.setValue(Integer.parseInt(getValue()));
            minutePicker.setOnValueChangedListener(pickerListener);
            return view;
        }

        @Override
        public final void onErrorViewCreated(TextView errorView) {
            // The error view always shows the no-time-selected message.
            errorView.setText(getContext().getString(R.string.validation_no_time_selected));
        }

        private final NumberPicker.OnValueChangeListener pickerListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                // Picking 7 stores the string "7", the form createView parses back.
                setValue(String.valueOf(newValue));
            }
        };

    }
}
