/*
 * Lets a time-of-day condition be edited for a sensor, stored as a 24-hour "HH:mm" string. The
 * property itself never executes, and it supplies only a sensor option config. That config
 * inflates a clock layout into the base's sensorContainer and loads the picker from the stored
 * value with the listener detached. After that, every change in the picker is written back in the
 * same format.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public final class TimeProperty extends Property {

    public TimeProperty(Context context) {
        super(context);
    }

    @Override
    public final boolean execute(String switchDevice, String switchName, String value) {
        return false;
    }

    @Override
    public final OptionConfig2 getSensorOptionConfig(Context context, HardwareSensorProperty sensor, String id) {
        return new TimeProperty.TimeSensorOptionConfig(context, this, sensor, id);
    }
    
    public static final class TimeSensorOptionConfig extends SensorOptionView {
        TimePicker timePicker;
        private final TimePicker.OnTimeChangedListener timeListener = new TimePicker.OnTimeChangedListener() {
            @Override
            public final void onTimeChanged(TimePicker view, int hour, int minute) {
                // Reads the hour and minute from the picker instead of the callback arguments and
                // pads each to two digits, so 7 and 5 become "07:05".
                TimeSensorOptionConfig.this.setValue(
                        String.format(Locale.getDefault(), "%02d", TimeSensorOptionConfig.this.timePicker.getCurrentHour())
                                + ":"
                                + String.format(Locale.getDefault(), "%02d", TimeSensorOptionConfig.this.timePicker.getCurrentMinute())
                );
            }
        };

        public TimeSensorOptionConfig(Context ctx, Property property, HardwareSensorProperty value, String id) {
            // compareEnabled is turned off before any view exists.
            super(ctx, property, value, id);
            this.compareEnabled = false;
        }

        @Override public final void onViewCreated(ViewGroup container) {
            // The clock is inflated into this.sensorContainer but found through container, so the
            // sensor container must lie inside container.
            LayoutInflater.from(this.getContext()).inflate(R.layout.device_option_clock, this.sensorContainer);
            this.timePicker = container.findViewById(R.id.trigger_condition_time_picker);
            this.timePicker.setIs24HourView(true);
        }

        @Override
        public ViewGroup createView(ViewGroup container, boolean attachToRoot) {
            ViewGroup rootView = super.createView(container, attachToRoot);
            // Detaching the listener keeps the initial load from being written back through
            // setValue.
            this.timePicker.setOnTimeChangedListener(null);
            if (this.getValue() != null && !this.getValue().isEmpty()) {
                // A value such as "08:30" sets hour 8 and minute 30; a value without a colon
                // throws at time[1]; a null or empty value leaves the picker at its current time.
                String[] time = this.getValue().split(":");
                this.timePicker.setCurrentHour(Integer.parseInt(time[0]));
                this.timePicker.setCurrentMinute(Integer.parseInt(time[1]));
            }
            this.timePicker.setOnTimeChangedListener(this.timeListener);
            return rootView;
        }

        @Override
        public final void updateLabel(TextView label) {
            // Passes null as the title argument, so the label does not depend on this config's own
            // title.
            label.setText(this.getProperty().getSensorConfigTitle(null));
        }

        /**
         * A failed check shows the "no time selected" validation string.
         */
        @Override public final void onErrorViewCreated(TextView errorView) {
            errorView.setText(this.getContext().getString(R.string.validation_no_time_selected));
        }
    }
}
