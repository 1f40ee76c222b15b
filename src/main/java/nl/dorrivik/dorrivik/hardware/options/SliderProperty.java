/*
 * Defines a numeric property edited with sliders over a range that starts at 0 to 100, and picks
 * the view used in each context. Actor options get CircularSliderOption, sensor options get
 * CircularSliderSensorOption, and controls get a straight SliderBarControl when the hardware type
 * is "ColorLightBulb" and otherwise a CircularSliderControl. Each view falls back to the property
 * default, or "0", when it holds no value. Both control classes store every slider move at once
 * with false, then post one delayed runnable that commits the latest value with true, which limits
 * how often a drag commits. Formatting turns a raw value into a percentage of the range when the
 * unit is "percentage".
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.utils.FloatParser;
import nl.dorrivik.comfortcontrols.CircularLineSeekBar;
import nl.dorrivik.comfortcontrols.CircularSeekbar;
import nl.dorrivik.comfortcontrols.SliderBar;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public class SliderProperty extends Property {

    private static final String TAG = "x";

    public SliderProperty(Context context) {
        super(context);
        // Starting range only; other setters on the base class can replace these bounds later.
        this.setMinValue(0f);
        this.setMaxValue(100f);
    }

    @Override
    public String getFormattedValue(String systemUnitSymbol, String value) {
        String formatted = value;
        // Any NumberFormatException, from parsing or from BigDecimal, skips the remaining steps,
        // and the last string assigned to formatted is passed on unrounded.
        try {

            // An empty value falls back to the default, which is turned into a percentage of the
            // range only for the percentage unit. Example: min 10, max 30, default 20 gives
            // (20 - 10) / (30 - 10) * 100 = 50.0.
            if (value == null || value.isEmpty()) {
                if (this.getDefaultValue() != null && !this.getDefaultValue().isEmpty()) {
                    formatted = this.getDefaultValue();
                    if (this.getSystemunit().equals("percentage")) {
                        formatted = String.valueOf((Float.parseFloat(this.getDefaultValue()) - this.getMinValue()) / (this.getMaxValue() - this.getMinValue()) * 100f);
                    }
                }
            } else {

                if (this.getSystemunit().equals("percentage")) {
                    // A raw value becomes a percentage of the range, for example value 25 with min
                    // 0 and max 50 gives (25 - 0) / (50 - 0) * 100 = 50.0.
                    formatted = String.valueOf((Float.parseFloat(value) - this.getMinValue()) / (this.getMaxValue() - this.getMinValue()) * 100f);
                }
            }
            // formatted is null only when there is no value and no default; otherwise it is
            // rounded half up to the configured decimals, for example "50.0" with 2 decimals
            // becomes "50.00".
            if (formatted != null) {
                formatted = new BigDecimal(formatted).setScale(this.getDecimalsbehindcomma(), BigDecimal.ROUND_HALF_UP).toString();
            }

        } catch (NumberFormatException ignored) {

        }
        // The rounded or fallback string goes to the base implementation together with the unit
        // symbol.
        return super.getFormattedValue(systemUnitSymbol, formatted);
    }


    /**
     * Both overloads build CircularSliderOption and ignore the value argument; the option reads
     * its value through its own getValue.
     */
    @Override
    public OptionConfig2 getActorOptionConfig(Context context, HardwareActorProperty actorProperties, String name, String value) {
        return new CircularSliderOption(context, this, actorProperties, name);
    }

    @Override
    public OptionConfig2 getActorOptionConfig(Context context, String actorId, String actorPropertyName, String value) {
        return new CircularSliderOption(context, this, actorId, actorPropertyName);
    }

    @Override
    public boolean execute(String hardwareId, String value, String name) {
        // A slider value is sent through its views' setValue calls, so executing the property
        // directly always throws.
        throw new UnsupportedOperationException("A slider cannot be executed");
    }

    @Override
    public OptionConfig2 getActorControlConfig(Context context, HardwarePropertyValue hardwarePropertyValue, String name) {
        // An exact type-string match selects the straight bar; every other hardware type gets the
        // circular control.
        if (this.getHardwareDefinition().getType().equals("ColorLightBulb")) {
            return new SliderBarControl(context, this, hardwarePropertyValue, name);
        }
        return new CircularSliderControl(context, this, hardwarePropertyValue, name);
    }

    @Override
    public OptionConfig2 getSensorOptionConfig(Context context, HardwareSensorProperty sensorProperty, String name) {
        return new CircularSliderSensorOption(context, this, sensorProperty, name);
    }

    /**
     * Actor control using a linear slider bar with whole-number bounds, for "ColorLightBulb"
     * hardware.
     */
    public static final class SliderBarControl extends ActorOption {

        private SliderBar sliderBar;

        public SliderBarControl(Context context, Property property, HardwarePropertyValue value1, String name) {
            super(context, property, value1, name);

        }

        @Override
        public final String getValue() {
            // Same fallback as the other views in this file: no stored value gives the property
            // default if one exists, or "0".
            if (super.getValue() == null) {
                if (this.getProperty().getDefaultValue() != null) {
                    return this.getProperty().getDefaultValue();
                }
                return "0";
            }
            return super.getValue();
        }

        @Override
        public final void bindContainer(ViewGroup container) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_slider, this.container);

            sliderBar = (SliderBar) container.findViewById(R.id.device_option_slider);
            // The bar works in whole numbers, so the float bounds are rounded, for example 0.5 to
            // 99.6 becomes 1 to 100.
            sliderBar.setMax(Math.round(this.getProperty().getMaxValue()));
            sliderBar.setMinimum(Math.round(this.getProperty().getMinValue()));

            sliderBar.setMinLabel(getContext().getString(R.string.device_option_slider_bar_min));
            sliderBar.setMaxLabel(getContext().getString(R.string.device_option_slider_bar_max));
        }

        @Override
        public final ViewGroup createView(ViewGroup container, boolean forDialog) {
            ViewGroup ret = super.createView(container, forDialog);

            // Newer value
            sliderBar.setOnSliderBarChangeListener(null);
            // The listener is detached above and restored below, so moving the bar to the stored
            // value is not taken as a user change that would schedule a commit. sliderBar is
            // assigned in bindContainer, which super.createView has to run first. The float value
            // is rounded, for example 42.6 becomes 43.
            sliderBar.setProgress(Math.round(this.getFloatValue()));
            sliderBar.setOnSliderBarChangeListener(valueListener);

            return ret;
        }

        @Override
        public final void setTitleView(TextView titleView) {
            titleView.setText(this.getProperty().getActorConfigTitle(this.getTitle(), this.getValue()));
        }

        /**
         * Clears pending before committing, so a move that follows can schedule a new commit. It
         * sends whatever value is stored at that moment, which is the latest slider position.
         */
        final Runnable valueRunnable = new Runnable() {

            @Override
            public final void run() {
                try {
                    Log.d(TAG, "Calling on value change");
                    pending = false;
                    setValue(SliderBarControl.this.getValue(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        /**
         * True while a commit is scheduled and not yet run; shared by the listener and the
         * runnable on the handler's thread.
         */
        boolean pending = false;

        private final SliderBar.OnSliderBarChangeListener valueListener = new SliderBar.OnSliderBarChangeListener() {


            @Override
            public final void onProgressChanged(int newValue) {
                // Every move updates the stored value at once but only locally (false), which
                // keeps the title in step without committing.
                setValue(String.valueOf(newValue), false);

                // Only the first move of a window posts the runnable: moves at 0, 100 and 250 ms
                // give one commit at 300 ms carrying the 250 ms value, and a move at 320 ms opens
                // a new window.
                if (!pending) {
                    pending = true;
                    // Created lazily on the first move; the no-argument Handler uses the calling
                    // thread's looper, so the runnable runs on the same thread as the listener.
                    if (handler == null) handler = new Handler();
                    handler.postDelayed(valueRunnable, 300);
                }


            }

            @Override
            public final void onSliderStart() {
                Log.d(TAG, "onStartTrackingTouch");
                getControlListener().onStartTracking();
            }

            @Override
            public final void onSliderStop() {
                Log.d(TAG, "onStopTrackingTouch");
                getControlListener().onStopTracking();
            }
        };
        Handler handler;
    }

    /**
     * Sensor condition with a circular seek bar and the comparison spinner from SensorOptionView.
     */
    public static final class CircularSliderSensorOption extends SensorOptionView {

        private CircularLineSeekBar seekBar;

        public CircularSliderSensorOption(Context context, Property property, HardwareSensorProperty sensorProperty, String name) {
            super(context, property, sensorProperty, name);
            // Set here because the base createView reads this flag, so it must be true before the
            // view is built.
            this.compareEnabled = true;
        }

        @Override
        public final String getValue() {
            if (super.getValue() == null) {
                if (this.getProperty().getDefaultValue() != null) {
                    return this.getProperty().getDefaultValue();
                }
                return "0";
            }
            return super.getValue();
        }

        @Override
        public final void onViewCreated(ViewGroup container) {

            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // sensorContainer was assigned by the base createView before it called this hook, so
            // the seek bar goes into the sensor area.
            View view = inflater.inflate(R.layout.device_option_circular_seekbar, sensorContainer);

            seekBar = view.findViewById(R.id.device_option_slider);
            // Unlike the straight bar, the bounds stay as floats, and the precision follows the
            // property's decimal count.
            seekBar.setMaxValue(this.getProperty().getMaxValue());
            seekBar.setMinValue(this.getProperty().getMinValue());
            seekBar.setUsePrecisionScaling(true);
            seekBar.setPrecision(this.getProperty().getDecimalsbehindcomma());

            if (this.getProperty().getSystemunit().equals("percentage")) {
                seekBar.setDisplayAsPercentage(true);
            } else {
                seekBar.setDisplayAsPercentage(false);
            }

            // The default is shown first, and createView then replaces it with the current value.
            if (this.getProperty().getDefaultValue() != null && !this.getProperty().getDefaultValue().isEmpty()) {
                // A default that cannot be parsed shows as 0.
                float defaultValue = FloatParser.parseFloatOrDefault(this.getProperty().getDefaultValue(), 0f);
                seekBar.setValue(defaultValue);
            }
            // The suffix is the unit symbol if there is one, otherwise the unit name, otherwise
            // none.
            if (!this.getProperty().getSystemUnitSymbol().isEmpty()) {
                seekBar.setSuffix(this.getProperty().getSystemUnitSymbol());
            } else {
                if (!this.getProperty().getSystemunit().isEmpty()) {
                    seekBar.setSuffix(this.getProperty().getSystemunit());
                }
            }
        }

        @Override
        public final ViewGroup createView(ViewGroup container, boolean forDialog) {
            ViewGroup ret = super.createView(container, forDialog);

            seekBar.setOnValueChangeListener(null);
            // Same detach, set and reattach order as the controls, so the initial value does not
            // echo back through setValue; the value is rounded to a whole number first, for
            // example 21.7 becomes 22.
            seekBar.setValue(Math.round(this.getFloatValue()));
            seekBar.setOnValueChangeListener(valueListener);

            return ret;
        }

        @Override
        public final void updateLabel(TextView view) {
            // Replaces the base title with one that also names the comparison. It runs from the
            // base setValue and from the spinner listener, so a change of value or of comparison
            // both refresh it.
            view.setText(this.getProperty().getSensorConfigTitle(this.getTitle(), this.getValue(), this.getSelectedCompareMethod().toString()));
        }

        private final CircularSeekbar.OnValueChangeListener valueListener = new CircularSeekbar.OnValueChangeListener() {
            @Override
            public final void onValueChanged(double newValue) {
                // Stores the double's plain string, for example "21.5", with no rounding or delay;
                // the base setValue then refreshes the label.
                CircularSliderSensorOption.this.setValue(String.valueOf(newValue));
            }

            @Override
            public final void onStartTrackingTouch() {
                // Do nothing
            }

            @Override
            public final void onStopTrackingTouch() {
                // Do nothing
            }
        };
    }

    /**
     * Circular actor control used for every hardware type other than "ColorLightBulb", committing
     * with the same 300 ms delay as the straight bar.
     */
    public static final class CircularSliderControl extends ActorOption {

        private CircularLineSeekBar seekBar;

        public CircularSliderControl(Context context, Property property, HardwarePropertyValue value1, String name) {
            super(context, property, value1, name);
        }

        @Override
        public final String getValue() {
            if (super.getValue() == null) {
                if (this.getProperty().getDefaultValue() != null) {
                    return this.getProperty().getDefaultValue();
                }
                return "0";
            }
            return super.getValue();
        }

        @Override
        public final void setErrorText(String error) {
            // The error argument is treated as a value: it is stored locally first, and a
            // non-empty one also moves the seek bar, with text that cannot be parsed giving 0.
            setValue(error, false);
            if (TextUtils.isEmpty(error))
                return;

            try {
                float value = FloatParser.parseFloatOrDefault(error, 0f);
                seekBar.setValue(value);
            } catch (Exception e) {
                // Any other failure, such as calling this before bindContainer has set seekBar, is
                // reported to Crashlytics with the text that was given instead of being thrown.
                com.crashlytics.android.Crashlytics.logException(new Exception("Can't parse float value " + error, e));
            }
        }

        @Override
        public final void bindContainer(ViewGroup container) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_circular_seekbar, this.container);

            seekBar = (CircularLineSeekBar) container.findViewById(R.id.device_option_slider);
            seekBar.setMaxValue(this.getProperty().getMaxValue());
            seekBar.setMinValue(this.getProperty().getMinValue());
            seekBar.setUsePrecisionScaling(true);
            seekBar.setPrecision(this.getProperty().getDecimalsbehindcomma());

            if (this.getProperty().getSystemunit().equals("percentage")) {
                seekBar.setDisplayAsPercentage(true);
            } else {
                seekBar.setDisplayAsPercentage(false);
            }
            if (this.getProperty().getDefaultValue() != null && !this.getProperty().getDefaultValue().isEmpty()) {
                float defaultValue = FloatParser.parseFloatOrDefault(this.getProperty().getDefaultValue(), 0f);
                seekBar.setValue(defaultValue);
            }
            if (!this.getProperty().getSystemUnitSymbol().isEmpty()) {
                seekBar.setSuffix(this.getProperty().getSystemUnitSymbol());
            } else {
                if (!this.getProperty().getSystemunit().isEmpty()) {
                    seekBar.setSuffix(this.getProperty().getSystemunit());
                }
            }
        }

        @Override
        public final ViewGroup createView(ViewGroup container, boolean forDialog) {
            ViewGroup ret = super.createView(container, forDialog);

            // Newer value
            seekBar.setOnValueChangeListener(null);
            // The listener is detached while the stored value is applied, so it cannot schedule a
            // commit, and the value is rounded to a whole number, for example 42.6 becomes 43.
            seekBar.setValue(Math.round(this.getFloatValue()));
            seekBar.setOnValueChangeListener(valueListener);

            return ret;
        }

        @Override
        public final void setTitleView(TextView titleView) {
            titleView.setText(this.getProperty().getActorConfigTitle(this.getTitle(), this.getValue()));
        }


        final Runnable valueRunnable = new Runnable() {

            @Override
            public final void run() {
                try {
                    Log.d(TAG, "Calling on value change");
                    pending = false;
                    setValue(CircularSliderControl.this.getValue(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        boolean pending = false;
        private final CircularSeekbar.OnValueChangeListener valueListener = new CircularSeekbar.OnValueChangeListener() {

            @Override
            public final void onValueChanged(double newValue) {
                // The double is rounded half up to the property's decimal count before it is
                // stored, for example 21.47 gives "21.5" with one decimal and "21" with none.
                String newValueString = new BigDecimal(newValue).setScale(CircularSliderControl.this.getProperty().getDecimalsbehindcomma(), BigDecimal.ROUND_HALF_UP).toString();
                setValue(newValueString, false);

                // Same single pending commit per 300 ms window as SliderBarControl.
                if (!pending) {
                    pending = true;
                    if (handler == null) handler = new Handler();
                    handler.postDelayed(valueRunnable, 300);
                }
            }

            @Override
            public final void onStartTrackingTouch() {
                getControlListener().onStartTracking();
            }

            @Override
            public final void onStopTrackingTouch() {
                getControlListener().onStopTracking();
            }
        };
        Handler handler;
    }

    /**
     * Configures a slider value for an actor action; it has no delayed commit, and it only stores
     * the value through its base class.
     */
    public static final class CircularSliderOption extends ActorOptionConfig<SliderProperty> {

        private CircularLineSeekBar seekBar;

        public CircularSliderOption(Context context, SliderProperty property, HardwareActorProperty actorProperty, String name) {
            super(context, property, actorProperty, name);
        }

        public CircularSliderOption(Context context, SliderProperty property, String actorId, String actorPropertyName) {
            super(context, property, actorId, actorPropertyName);
        }

        @Override
        public final String getValue() {
            if (super.getValue() == null) {
                if (this.getProperty().getDefaultValue() != null) {
                    return this.getProperty().getDefaultValue();
                }
                return "0";
            }
            return super.getValue();
        }

        @Override
        public final void bindView(ViewGroup container) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_circular_seekbar, this.container);

            seekBar = (CircularLineSeekBar) container.findViewById(R.id.device_option_slider);
            seekBar.setMaxValue(this.getProperty().getMaxValue());
            seekBar.setMinValue(this.getProperty().getMinValue());
            seekBar.setUsePrecisionScaling(true);
            seekBar.setPrecision(this.getProperty().getDecimalsbehindcomma());

            if (this.getProperty().getSystemunit().equals("percentage")) {
                seekBar.setDisplayAsPercentage(true);
            } else {
                seekBar.setDisplayAsPercentage(false);
            }
            if (this.getProperty().getDefaultValue() != null && !this.getProperty().getDefaultValue().isEmpty()) {
                float defaultValue = FloatParser.parseFloatOrDefault(this.getProperty().getDefaultValue(), 0f);
                seekBar.setValue(defaultValue);
            }
            if (!this.getProperty().getSystemUnitSymbol().isEmpty()) {
                seekBar.setSuffix(this.getProperty().getSystemUnitSymbol());
            } else {
                if (!this.getProperty().getSystemunit().isEmpty()) {
                    seekBar.setSuffix(this.getProperty().getSystemunit());
                }
            }
        }

        @Override
        public final ViewGroup createView(ViewGroup container, boolean forDialog) {
            ViewGroup ret = super.createView(container, forDialog);

            seekBar.setOnValueChangeListener(null);
            // Same detach, set and reattach order as the controls, so the initial value does not
            // pass through the listener.
            seekBar.setValue(Math.round(this.getFloatValue()));
            seekBar.setOnValueChangeListener(valueListener);

            return ret;
        }

        @Override
        public final void bindLabel(TextView label) {
            label.setText(this.getProperty().getActorConfigTitle(this.getTitle(), this.getValue()));
        }


        private final CircularSeekbar.OnValueChangeListener valueListener = new CircularSeekbar.OnValueChangeListener() {
            @Override
            public final void onValueChanged(double newValue) {
                // Rounded half up to the property's decimals, for example 21.47 with one decimal
                // gives "21.5".
                String newValueString = new BigDecimal(newValue).setScale(CircularSliderOption.this.getProperty().getDecimalsbehindcomma(), BigDecimal.ROUND_HALF_UP).toString();
                // Calls the parent class's setValue directly with false, so changes are only
                // stored here and nothing is committed.
                CircularSliderOption.super.setValue(newValueString, false);
            }

            @Override
            public final void onStartTrackingTouch() {
                // Do nothing
            }

            @Override
            public final void onStopTrackingTouch() {
                // Do nothing
            }
        };
    }

}
