/*
 * Maps a hue value, kept as a decimal string, to a localized colour name and provides color-wheel
 * editors for it. Both getFormattedValue overloads go through getColorRangeName, which sorts the
 * integer into 30-wide bands. The three nested configs each inflate device_option_colorwheel, set
 * "0" when there is no value, and load the wheel with its listener detached before attaching their
 * own listener. The actor control sends a value when a touch starts, at most once per 300 ms while
 * the finger moves, and when a colour is selected; the two option configs store only the selected
 * colour. execute always throws, so this property is edited but never fired directly.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.comfortcontrols.ColorWheel;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public class ColorWheelProperty extends Property {
    private static final String TAG = "f";
    private ColorWheel colorWheel;

    public ColorWheelProperty(Context context) {
        super(context);
    }

    /**
     * Any caller that routes this property through execute gets an UnsupportedOperationException.
     */
    @Override
    public boolean execute(String switchDevice, String switchName, String value) {
        throw new UnsupportedOperationException("Colorwheel cannot be executed");
    }

    /**
     * Same result as the two-argument overload: the value alone decides the name.
     */
    @Override
    public String getFormattedValue(String value) {
        // The given value is named, the same as in the two-argument overload.
        return this.getColorRangeName(value);
    }

    @Override
    public OptionConfig2 getSensorOptionConfig(Context context, HardwareSensorProperty sensor, String id) {
        return new ColorWheelSensorOptionConfig(context, this, sensor, id);
    }


    @Override
    public OptionConfig2 getActorControlConfig(Context context, HardwarePropertyValue value, String id) {
        return new ColorWheelActorControlConfig(context, this, value, id);
    }

    @Override
    public OptionConfig2 getActorOptionConfig(Context ctx, HardwareActorProperty value, String id, String defaultTitle) {
        return new ColorWheelActorOptionConfig(ctx, this, value, id);
    }

    @Override
    public OptionConfig2 getActorOptionConfig(Context ctx, String hardwareId, String field, String name) {
        return new ColorWheelActorOptionConfig(ctx, this, hardwareId, field);
    }

    /**
     * The hardwarePropertyId argument is not used.
     */
    @Override
    public String getFormattedValue(String hardwarePropertyId, String value) {
        return this.getColorRangeName(value);
    }

    /**
     * An empty string gives an empty name; any other value is parsed with Integer.parseInt, so
     * non-numeric text throws NumberFormatException. Every int falls into exactly one band: for
     * example, 200 is above 195 and at most 225, so it gives range_blue, and 30 gives
     * range_orange.
     */
    private String getColorRangeName(String value) {
        int val;
        if (value == null) {
            val = this.colorWheel.getColor();
            value = String.valueOf(val);
        }

        if (value.isEmpty()) {
            return "";
        }

        String returnValue = "";
        val = Integer.parseInt(value);
        // The red band wraps around zero: it covers everything above 345 and everything up to 15,
        // so 350, 10, negative numbers and values past 360 are all red.
        if (val > 345 || val <= 15) {
            returnValue = this.getContext().getString(R.string.range_red);
        } else if (val > 15 && val <= 45) {
            returnValue = this.getContext().getString(R.string.range_orange);
        } else if (val > 45 && val <= 75) {
            returnValue = this.getContext().getString(R.string.range_yellow);
        } else if (val > 75 && val <= 105) {
            returnValue = this.getContext().getString(R.string.range_lime);
        } else if (val > 105 && val <= 135) {
            returnValue = this.getContext().getString(R.string.range_green);
        } else if (val > 135 && val <= 165) {
            returnValue = this.getContext().getString(R.string.range_sea_green);
        } else if (val > 165 && val <= 195) {
            returnValue = this.getContext().getString(R.string.range_turquoise);
        } else if (val > 195 && val <= 225) {
            returnValue = this.getContext().getString(R.string.range_blue);
        } else if (val > 225 && val <= 255) {
            returnValue = this.getContext().getString(R.string.range_purple);
        } else if (val > 255 && val <= 285) {
            returnValue = this.getContext().getString(R.string.range_violet);
        } else if (val > 285 && val <= 315) {
            returnValue = this.getContext().getString(R.string.range_magenta);
        } else if (val > 315 && val <= 345) {
            returnValue = this.getContext().getString(R.string.range_dark_pink);
        }

        return returnValue;
    }

    /**
     * Live actor control that sends colour changes while the user drags the wheel.
     */
    public static final class ColorWheelActorControlConfig extends ActorOption {
        ColorWheel colorWheel;
        Handler handler;
        /**
         * True while a delayed update is queued, so moves during that window do not queue another
         * one.
         */
        boolean updatePending = false;

        public ColorWheelActorControlConfig(Context context, Property property, HardwarePropertyValue value, String id) {
            super(context, property, value, id);
        }

        /**
         * The text is stored as the value through the two-argument setValue with false; a null or
         * empty result becomes "0". The value must be integer text, and colorWheel must already be
         * bound, or the parse or setColor call fails.
         */
        @Override
        public final void setErrorText(String text) {
            this.setValue(text, false);
            if (this.getValue() == null || this.getValue().isEmpty())
                this.setValue("0");
            this.colorWheel.setColor(Integer.parseInt(this.getValue()));
        }

        @Override
        public final void setTitleView(TextView title) {
            title.setText(this.getProperty().getActorConfigTitle(this.getTitle()));
        }

        /**
         * The wheel is inflated into this.container but looked up through owner, so the container
         * must lie inside owner.
         */
        @Override
        public void bindContainer(ViewGroup owner) {
            LayoutInflater.from(owner.getContext()).inflate(R.layout.device_option_colorwheel, this.container);
            this.colorWheel = owner.findViewById(R.id.device_option_color_wheel);
        }

        /**
         * colorWheel must be bound by the time super.createView returns, because it is used
         * immediately after. A missing value is stored as "0" before it is parsed.
         */
        @Override
        public ViewGroup createView(ViewGroup container, boolean attachToRoot) {
            ViewGroup rootView = super.createView(container, attachToRoot);
            if (this.getValue() == null || this.getValue().isEmpty()) {
                this.setValue("0");
            }

            // With the listener detached, loading the stored colour does not call back into
            // setValue.
            colorWheel.setOnColorChangeListener(null); // Prevent unwanted events
            colorWheel.setColor(Integer.parseInt(this.getValue()));
            colorWheel.setOnColorChangeListener(this.colorListener);
            return rootView;
        }

        private final ColorWheel.OnColorChangeListener colorListener = new ColorWheel.OnColorChangeListener() {
            @Override
            public final void onTouchStart() {
                // Starting a touch sends the wheel's current colour right away, without waiting
                // for the throttle.
                setValue(String.valueOf(colorWheel.getColor()));
            }

            @Override
            public final void onTouchMove() {
                // Only the first move in each window schedules an update. For example, moves at 0,
                // 100 and 250 ms produce one update at about 300 ms, which carries the wheel's
                // colour at that moment.
                if (!updatePending) {
                    updatePending = true;
                    // Create the handler on first use
                    if (handler == null) {
                        // A Handler built with no arguments is tied to the Looper of the thread
                        // creating it, here the thread delivering the touch callbacks, so the
                        // runnable runs on that same thread.
                        handler = new Handler();
                    }
                    handler.postDelayed(ColorWheelActorControlConfig.this.valueChangeRunnable, 300);
                }
            }

            @Override
            public final void onColorSelected(int color) {
                setValue(String.valueOf(colorWheel.getColor()));
            }
        };

        /**
         * Reads the wheel when it runs rather than when it is scheduled, then clears updatePending
         * so the next move can schedule again.
         */
        final Runnable valueChangeRunnable = new Runnable() {
            public final void run() {
                try {
                    Log.d(TAG, "Calling on value change");
                    setValue(String.valueOf(colorWheel.getColor()));
                    updatePending = false;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        };
    }

    /**
     * Actor option editor that records only the final selection: touch start and move do nothing.
     */
    public static final class ColorWheelActorOptionConfig extends ActorOptionConfig<ColorWheelProperty> {
        private ColorWheel colorWheel;

        public ColorWheelActorOptionConfig(Context context, ColorWheelProperty property, HardwareActorProperty value, String id) {
            super(context, property, value, id);
        }

        public ColorWheelActorOptionConfig(Context context, ColorWheelProperty property, String hardwareId, String field) {
            super(context, property, hardwareId, field);
        }

        @Override
        public void bindView(ViewGroup container) {

            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_colorwheel, this.container);
            this.colorWheel = container.findViewById(R.id.device_option_color_wheel);
        }

        /**
         * Same loading order as the live control: default to "0", detach the listener, set the
         * colour, then attach this config's listener.
         */
        @Override
        public ViewGroup createView(ViewGroup container, boolean attachToRoot) {
            ViewGroup rootView = super.createView(container, attachToRoot);
            if (this.getValue() == null || this.getValue().isEmpty()) {
                this.setValue("0");
            }

            this.colorWheel.setOnColorChangeListener(null);
            this.colorWheel.setColor(Integer.parseInt(this.getValue()));
            this.colorWheel.setOnColorChangeListener(this.colorListener);
            return rootView;
        }

        @Override public final void bindLabel(TextView label) {
            label.setText((this.getProperty()).getActorConfigTitle(this.getTitle()));
        }

        private final ColorWheel.OnColorChangeListener colorListener = new ColorWheel.OnColorChangeListener() {
            public final void onTouchStart() {
            }

            public final void onTouchMove() {
            }

            // Stores the colour passed to the callback rather than reading it back from the wheel.
            public final void onColorSelected(int color) {
                ColorWheelActorOptionConfig.this.setValue(String.valueOf(color));
            }
        };
    }

    /**
     * Sensor condition editor for a colour; compare mode is turned off in the constructor, and
     * only the selected colour is stored.
     */
    public static final class ColorWheelSensorOptionConfig extends SensorOptionView {
        private ColorWheel colorWheel;

        public ColorWheelSensorOptionConfig(Context ctx, Property property, HardwareSensorProperty value, String id) {
            super(ctx, property, value, id);
                        this.compareEnabled = false;
        }

        @Override public final void onViewCreated(ViewGroup container) {

            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_colorwheel, this.sensorContainer);
            this.colorWheel = container.findViewById(R.id.device_option_color_wheel);
        }

        @Override
        public ViewGroup createView(ViewGroup container, boolean attachToRoot) {
            ViewGroup rootView = super.createView(container, attachToRoot);
            if (this.getValue() == null || this.getValue().isEmpty()) {
                this.setValue("0");
            }

            this.colorWheel.setOnColorChangeListener(null);
            // Loads the wheel through the base getIntValue() rather than parsing the string here
            // as the actor configs do.
            this.colorWheel.setColor(this.getIntValue());
            this.colorWheel.setOnColorChangeListener(this.colorListener);
            return rootView;
        }

        @Override
        public final void updateLabel(TextView label) {
            label.setText(this.getProperty().getActorConfigTitle(this.getTitle()));
        }

        private final ColorWheel.OnColorChangeListener colorListener = new ColorWheel.OnColorChangeListener() {
            public final void onTouchStart() {

            }

            public final void onTouchMove() {

            }

            public final void onColorSelected(int color) {
                ColorWheelSensorOptionConfig.this.setValue(String.valueOf(color));
            }
        };
    }
}
