/*
 * Defines a read-only meter property: execute always throws, getFormattedValue turns a raw reading
 * into display text, and getSensorOptionConfig supplies a sensor option view with a text field.
 * For the "percentage" system unit the reading is first rescaled from the property's min–max range
 * to 0–100. Any non-empty value is then rounded to the configured number of decimals before the
 * superclass formats it. The nested view copies the stored value into an EditText, pushes each
 * edit back through setValue, and shows the unit symbol beside the field.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.icons.TemperatureUnits;
import nl.dorrivik.dorrivik.utils.FloatParser;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public final class ElectricityMeterProperty extends Property {

    public ElectricityMeterProperty(Context context) {
        super(context);
    }

    @Override
    public final boolean execute(String action, String value, String extraData) {
        throw new UnsupportedOperationException("Electricmeter cannot be executed");
    }

    @Override
    public final OptionConfig2 getSensorOptionConfig(Context context, HardwareSensorProperty model, String extraData) {
        return new ElectricityMeterControlConfig(context, this, model, extraData);
    }

    @Override
    public final String getFormattedValue(String propertyId, String value) {


        if (value != null && !value.isEmpty()) {
            if (getSystemunit().equals("percentage")) {
                float fVal = FloatParser.parseFloatOrDefault(value, -1);
                // A reading that fails to parse gets the default -1, and so does a literal -1;
                // either way the raw string goes to the superclass unscaled and unrounded.
                if (fVal == -1) {
                    return super.getFormattedValue(propertyId, value);
                }
                // Linear rescale to percent: with min 0, max 200 and a reading of 50 this gives
                // 100 * (50 / 200) = 25.0.
                value = String.valueOf(100 * ((fVal - getMinValue().floatValue()) / (getMaxValue().floatValue() - getMinValue().floatValue())));
            }
            // Rounds half up to getDecimalsbehindcomma places, e.g. "12.345" with 2 decimals
            // becomes "12.35" and 25.0 with 1 decimal stays "25.0".
            value = new BigDecimal(value).setScale(getDecimalsbehindcomma(), BigDecimal.ROUND_HALF_UP).toString();
        }

        return super.getFormattedValue(propertyId, value);
    }

    public static final class ElectricityMeterControlConfig extends SensorOptionView {
        private EditText inputField;
        private TextView unitView;

        public ElectricityMeterControlConfig(Context context, Property property, HardwareSensorProperty model, String extraData) {
            super(context, property, model, extraData);
            compareEnabled = true;
        }

        /**
         * Forwards the field's full text to setValue after every edit; the other two callbacks do
         * nothing.
         */
        private final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setValue(s.toString());
            }
        };

        @Override
        public final void onViewCreated(ViewGroup container) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.device_option_text, sensorContainer);
            inputField = (EditText) container.findViewById(R.id.device_option_edittext);
            unitView = (TextView) container.findViewById(R.id.device_option_text_unit);
        }

        @Override
        public final ViewGroup createView(ViewGroup container, boolean currentValue) {
            ViewGroup result = super.createView(container, currentValue);
            // The watcher is detached while the stored value is written into the field, so this
            // programmatic setText does not echo back through setValue, and it is reattached
            // afterwards so user edits are forwarded. inputField is assigned only in
            // onViewCreated, so that must have run by this point.
            inputField.removeTextChangedListener(textWatcher);
            if (getValue() != null) {
                inputField.setText(getValue());
            }
            inputField.addTextChangedListener(textWatcher);
            unitView.setText(TemperatureUnits.symbolFor(getProperty().getSystemunit()));
            return result;
        }
    }


}
