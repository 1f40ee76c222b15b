/*
 * Supplies a free-text configuration option for actor properties. getConfigurationOption wraps the
 * current hardware value, or null when there is none, in a TextOption. When the base class reports
 * its container ready, the option inflates an edit field with the property title as hint and a
 * keyboard chosen by the input type. createView then fills in the initial value.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.malert.mobile.R;

public final class ActorProperty extends Property {

    public ActorProperty(Context context) {
        super(context);
    }

    @Override
    public OptionConfig2 getConfigurationOption(Context context, HardwarePropertyValue value, String title) {
        String backingValue = (value != null) ? value.getValue() : null;
        return new TextOption(context, this, backingValue, title);
    }

    final static public class TextOption extends DeviceConfigBase {
        private EditText textField;

        public TextOption(Context context, Property property, String hardwareValue, String title) {
            super(context, property, hardwareValue, title);
        }

        @Override
        public void onContainerReady(ViewGroup container) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            inflater.inflate(R.layout.device_config_text, this.container, true);

            this.textField = (EditText) this.container.findViewById(R.id.device_option_text);
            this.textField.setHint(getProperty().getTitle());

            // "number" gives a numeric keyboard; any other non-null input type gives plain text.
            if (getProperty().getInputType().equals("number")) {
                this.textField.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                this.textField.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

        @Override
        public ViewGroup createView(ViewGroup parent, boolean isOverride) {
            ViewGroup container = super.createView(parent, isOverride);

            // Set the initial text value
            if (super.getValue() != null) {
                // Relies on super.createView having triggered onContainerReady, since textField is
                // only assigned there. super.getValue() returns the backing value, not the text
                // read by this class's override.
                this.textField.setText(super.getValue());
            }

            return container;
        }

        @Override
        public String getValue() {
            // Reads the live field text, so it only works after createView has built the field.
            return this.textField.getText().toString();
        }
    }
}
