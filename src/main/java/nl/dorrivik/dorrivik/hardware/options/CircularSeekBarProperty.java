/*
 * Models a numeric property edited on a circular seek bar and formats its values with a fixed
 * number of decimals. It hands out three configurations: a sensor condition, an actor option and a
 * live control. Each one inflates the circular seek bar layout into its own container, sets the
 * property's range, a 0.5 step and a unit suffix. Its createView then clears the bar and seeds it
 * with the current value while the change listener is detached. The live control also applies
 * dragged values only after 300 ms without further change.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.utils.FloatParser;
import nl.dorrivik.comfortcontrols.CircularLineSeekBar;
import nl.dorrivik.comfortcontrols.CircularSeekbar;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public final class CircularSeekBarProperty extends Property {

    public CircularSeekBarProperty(Context context) {
        super(context);
    }

    @Override
    public final String getFormattedValue(String number) {
        return super.getFormattedValue(number);
    }

    @Override
    public final String getFormattedValue(String deviceId, String value) {
        // An unparsable value is read as 0 here, so it is shown as zero with the configured
        // decimals.
        float val = FloatParser.parseFloatOrDefault(value, 0f);
        String formattedval;
        try {
            // With 1 decimal the pattern is "%.1f", so 21.46 becomes "21.5"; String.format uses
            // the default locale, so the separator follows device settings.
            formattedval = String.format("%." + getDecimalsbehindcomma() + "f", val);
        } catch (Exception ignored) {
            // If building or applying the pattern throws, the raw value is passed on unformatted.
            return super.getFormattedValue(deviceId, value);
        }
        return super.getFormattedValue(deviceId, formattedval);
    }

    @Override
    public final OptionConfig2 getSensorOptionConfig(Context c, HardwareSensorProperty sensorProperty, String title) {
        return new SensorSeekBarOptionConfig(c, this, sensorProperty, title);
    }

    public static final class SensorSeekBarOptionConfig extends SensorOptionView {

        public SensorSeekBarOptionConfig(Context context, Property property, HardwareSensorProperty value, String title) {
            super(context, property, value, title);
            this.compareEnabled = true;
        }


        @Override
        public final String getValue() {
            // Returning "0" instead of null keeps formatting and parsing code away from a null
            // value.
            if (super.getValue() == null) return "0";
            else return super.getValue();
        }

        @Override
        public final void onViewCreated(ViewGroup view) {
            // The slider is looked up in the sensor container it was just inflated into.
            LayoutInflater.from(view.getContext()).inflate(R.layout.device_option_circular_seekbar, sensorContainer);
            seekBar = (CircularLineSeekBar) view.findViewById(R.id.device_option_slider);
            // The bar's range comes straight from the property's min and max.
            seekBar.setMaxValue(getProperty().getMaxValue());
            seekBar.setMinValue(getProperty().getMinValue());
            seekBar.setUsePrecisionScaling(false);
            seekBar.setUseRangeMode(true);
            // Dragging moves the value in steps of 0.5.
            seekBar.setEditingUnit(0.5f);


            // The unit symbol is preferred over the unit name; when both are empty no suffix is
            // set.
            if (!getProperty().getSystemUnitSymbol().isEmpty()) {
                seekBar.setSuffix(getProperty().getSystemUnitSymbol());
            } else if (!getProperty().getSystemunit().isEmpty()) {
                seekBar.setSuffix(getProperty().getSystemunit());
            }

        }

        @Override
        public final ViewGroup createView(ViewGroup parent, boolean shallow) {

            ViewGroup view = super.createView(parent, shallow);

            // The listener is detached while the bar is reset and seeded, so seeding does not feed
            // back through setValue; it is attached again afterwards.
            seekBar.setOnValueChangeListener(null);
            seekBar.reset();
            // seekBar is assigned during super.createView, so this must come after that call.
            seekBar.addValue(getFloatValue());
            seekBar.setOnValueChangeListener(valueListener);

            return view;
        }

        @Override
        public final void updateLabel(TextView label) {
            label.setText(getProperty().getSensorConfigTitle(getTitle()));
        }

        private CircularLineSeekBar seekBar;

        private final CircularSeekbar.OnValueChangeListener valueListener = new CircularSeekbar.OnValueChangeListener() {
            @Override
            public final void onValueChanged(double v) {
                // String.valueOf on the double gives text such as "21.5", or "21.0" for a whole
                // number.
                setValue(String.valueOf(v));
            }

            @Override
            public final void onStartTrackingTouch() {

            }

            @Override
            public final void onStopTrackingTouch() {
            }
        };
    }

    @Override
    public final OptionConfig2 getActorOptionConfig(Context c, HardwareActorProperty value, String title, String deviceId) {
        return new ActorSeekBarOptionConfig(c, this, value, title);
    }

    @Override
    public final OptionConfig2 getActorOptionConfig(Context c, String devicequery, String uuid, String title) {
        // The device query is passed as the value argument and the uuid as the title argument.
        return new ActorSeekBarOptionConfig(c, this, devicequery, uuid);
    }

    @Override
    public final OptionConfig2 getActorControlConfig(Context c, HardwarePropertyValue property, String title) {
        return new CircularSeekBarControlConfig(c, this, property, title);
    }

    @Override
    public final boolean execute(String devicequery, String uuid, String value) {
        // Executing returns false; values reach devices only through the option and control
        // configurations.
        return false;
    }

    public static final class ActorSeekBarOptionConfig extends ActorOptionConfig<CircularSeekBarProperty> {

        public ActorSeekBarOptionConfig(Context context, CircularSeekBarProperty property, HardwareActorProperty value, String title) {
            super(context, property, value, title);
        }


        public ActorSeekBarOptionConfig(Context context, CircularSeekBarProperty property, String value, String title) {
            super(context, property, value, title);
        }

        @Override
        public final String getValue() {
            // Because this never returns null, OptionConfig.setValue's null check always passes,
            // so the value callback is told about every set, the first one included.
            if (super.getValue() == null) return "0";
            else return super.getValue();
        }

        @Override
        public final void bindLabel(TextView label) {
            // Writes to the given label with the actor description for the current value, unlike
            // the base, which writes its stored label view.
            label.setText(getProperty().getOptionActorDescriptionLabel(getValue()));
        }

        @Override
        public final void bindView(ViewGroup parent) {
            LayoutInflater.from(parent.getContext()).inflate(R.layout.device_option_circular_seekbar, container);
            // parent is also the view the layout was attached to, so the slider inflated into
            // container is found through it.
            seekBar = (CircularLineSeekBar) parent.findViewById(R.id.device_option_slider);
            seekBar.setMaxValue(getProperty().getMaxValue());
            seekBar.setMinValue(getProperty().getMinValue());
            seekBar.setUsePrecisionScaling(false);
            seekBar.setUseRangeMode(true);
            seekBar.setEditingUnit(0.5f);


            if (!getProperty().getSystemUnitSymbol().isEmpty()) {
                seekBar.setSuffix(getProperty().getSystemUnitSymbol());
            } else if (!getProperty().getSystemunit().isEmpty()) {
                seekBar.setSuffix(getProperty().getSystemunit());
            }
        }

        @Override
        public final ViewGroup createView(ViewGroup parent, boolean shallow) {

            ViewGroup view = super.createView(parent, shallow);

            seekBar.setOnValueChangeListener(null);
            // Clears the bar and seeds it from the stored value, or the property default when none
            // is stored, with the listener detached.
            seekBar.reset();
            seekBar.addValue(getFloatValue());
            // In range mode a pending value is added as a second value after the current one.
            if (pendingValue != null)
                seekBar.addValue(pendingValue);
            seekBar.setOnValueChangeListener(valueListener);
            return view;
        }

        @Override
        public final void bindErrorView(TextView errorView) {
            // The error view always shows the no-temperature-selected message.
            errorView.setText(errorView.getContext().getString(R.string.validation_no_temperature_selected));
        }

        private Float pendingValue;
        private CircularLineSeekBar seekBar;


        private final CircularSeekbar.OnValueChangeListener valueListener = new CircularSeekbar.OnValueChangeListener() {
            @Override
            public final void onValueChanged(double v) {
                // Every drag step goes through setValue, so the label is bound again and the value
                // callback fires.
                setValue(String.valueOf(v));
            }

            @Override
            public final void onStartTrackingTouch() {

            }

            @Override
            public final void onStopTrackingTouch() {
            }
        };
    }


    /**
     * Live control for an actor: dragging stores each value without applying it, and the value is
     * applied once dragging pauses for 300 ms.
     */
    public static final class CircularSeekBarControlConfig extends ActorOption {

        /**
         * Created on the first change, on the thread that delivers seek bar changes.
         */
        Handler handler;
        final Runnable applyValueRunnable = new Runnable() {
            @Override
            public final void run() {
                try {
                    setValue(getValue());
                    delayScheduled = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        public CircularSeekBarControlConfig(Context context, Property property, HardwarePropertyValue value, String title) {
            super(context, property, value, title);
        }

        @Override
        public final String getValue() {
            if (super.getValue() == null) return "0";
            else return super.getValue();
        }

        @Override
        public final void bindContainer(ViewGroup parent) {
            LayoutInflater.from(parent.getContext()).inflate(R.layout.device_option_circular_seekbar, container);
            seekBar = (CircularLineSeekBar) parent.findViewById(R.id.device_option_slider);
            seekBar.setMaxValue(getProperty().getMaxValue());
            seekBar.setMinValue(getProperty().getMinValue());
            seekBar.setUsePrecisionScaling(false);
            seekBar.setUseRangeMode(true);
            seekBar.setEditingUnit(0.5f);

            if (!getProperty().getSystemUnitSymbol().isEmpty()) {
                seekBar.setSuffix(getProperty().getSystemUnitSymbol());
            } else if (!getProperty().getSystemunit().isEmpty()) {
                seekBar.setSuffix(getProperty().getSystemunit());
            }
        }


        @Override
        public final void setErrorText(String text) {
            // The given text is stored as the value through the two-argument setValue with false,
            // and the bar is reseeded from it.
            setValue(text, false);
            seekBar.reset();
            seekBar.addValue(getFloatValue());
        }


        @Override
        public final void setTitleView(TextView title) {
            // The title is built from the title alone, without the current value.
            title.setText(getProperty().getActorConfigTitle(getTitle()));
        }

        private CircularLineSeekBar seekBar;

        /**
         * True while an apply is pending on the handler.
         */
        boolean delayScheduled = false;


        private final CircularSeekbar.OnValueChangeListener valueListener = new CircularSeekbar.OnValueChangeListener() {
            @Override
            public final void onValueChanged(double v) {
                // Each step only stores the value; the false flag sets it apart from the apply in
                // applyValueRunnable.
                setValue(String.valueOf(v), false);

                // Applies the value 300 ms after the last change
                if (!delayScheduled) {
                    delayScheduled = true;
                    if (handler == null) {
                        handler = new Handler();
                    }
                } else {
                    // Changes at 0, 100 and 250 ms: the first sets the flag and posts; the next
                    // two remove and repost, so the value is applied once, at 550 ms.
                    handler.removeCallbacks(applyValueRunnable);
                }
                handler.postDelayed(applyValueRunnable, 300);
            }

            @Override
            public final void onStartTrackingTouch() {
                // Touch start and stop go to the control listener, which is a no-op one when none
                // is set.
                getControlListener().onStartTracking();
            }

            @Override
            public final void onStopTrackingTouch() {
                getControlListener().onStopTracking();
            }
        };
        public Float pendingValue;


        @Override
        public final ViewGroup createView(ViewGroup parent, boolean shallow) {

            ViewGroup view = super.createView(parent, shallow);

            seekBar.setOnValueChangeListener(null);
            seekBar.reset();
            seekBar.addValue(getFloatValue());
            if (pendingValue != null) {
                CircularSeekbar bar = seekBar;
                float floatValue = pendingValue;
                int size = bar.values.size();
                // The pending value is put into the bar's map under a key equal to the current map
                // size, and that key is marked locked. The actor option config uses addValue
                // instead.
                bar.values.put(size, floatValue);
                bar.lockedKeys.add(Integer.valueOf(size));
            }
            seekBar.setOnValueChangeListener(valueListener);
            return view;
        }
    }
}
