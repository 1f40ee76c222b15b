/*
 * Builds the view for one sensor condition and caches it, so repeated createView calls return the
 * first result. createView attaches a layout holding an error text, a label, a comparison spinner
 * and a container that subclasses fill through onViewCreated. When compareEnabled is set before
 * the first createView, the spinner shows the comparisons, and positions 0 to 4 map to
 * Property.CompareMethodValues both when the stored comparison is restored and when
 * getSelectedCompareMethod reads it back. Choosing a comparison refreshes the label and notifies
 * compareChangeListener, and setValue refreshes the label once the view exists.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public class SensorOptionView extends OptionConfig {

    /**
     * Set by the first createView and returned by every later call, so the layout is attached only
     * once per instance.
     */
    private ViewGroup rootView;

    private TextView errorView;
    TextView labelView;
    FrameLayout sensorContainer;
    private Spinner compareSpinner;

    /**
     * Read only inside createView, so a subclass must set it in its constructor for the spinner to
     * be filled and shown.
     */
    boolean compareEnabled = false;

    private final HardwareSensorProperty sensorProperty;

    @Override
    public final void setValue(String value) {
        super.setValue(value);
        // labelView is null until createView runs, so a value set earlier is only stored and shows
        // once the label is built.
        if (labelView != null) {
            updateLabel(labelView);
        }
    }

    public SensorOptionView(Context context, Property property, HardwareSensorProperty sensorProperty, String name) {
        // The sensor property's stored value becomes the option's starting value.
        super(context, property, sensorProperty.getValue(), name);
        this.sensorProperty = sensorProperty;
    }

    @Override
    public ViewGroup createView(ViewGroup parent, boolean forDialog) {
        if (rootView != null) {
            return rootView;
        }

        // Because a parent is passed, inflate attaches the layout to it and returns the parent
        // itself, so rootView and the lookups below point at parent.
        rootView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.device_option_sensor_view, parent);

        errorView = rootView.findViewById(R.id.device_option_error_message);
        // The error view always gets the "no values selected" text, and setErrorText below does
        // nothing, so no other message can replace it through that method.
        errorView.setText(parent.getContext().getString(R.string.validation_no_values_selected));

        labelView = rootView.findViewById(R.id.device_option_text_label);
        compareSpinner = rootView.findViewById(R.id.device_option_compare);
        sensorContainer = rootView.findViewById(R.id.sensor_view_container);

        if (!compareEnabled) {
            compareSpinner.setVisibility(View.GONE);
        } else {
            compareSpinner.setVisibility(View.VISIBLE);

            final ArrayAdapter<String> adapter = new ArrayAdapter<>(parent.getContext(),
                    android.R.layout.simple_list_item_1,
                    parent.getContext().getResources().getStringArray(R.array.device_option_compare));
            compareSpinner.setAdapter(adapter);
            compareSpinner.setOnItemSelectedListener(compareSelectedListener);

            // Restores the saved comparison as a spinner position, for example "GREATER" gives 3;
            // valueOf throws IllegalArgumentException for a name that matches no constant, and
            // EQUALS or any constant not listed stays at 0. The positions must match the order of
            // R.array.device_option_compare and of getSelectedCompareMethod.
            if (sensorProperty.getComparison() != null) {
                Property.CompareMethodValues compareMethod = Property.CompareMethodValues.valueOf(sensorProperty.getComparison());
                int value = 0;
                switch (compareMethod) {
                    case SMALLER:
                        value = 1;
                        break;
                    case EQUALSORSMALLER:
                        value = 2;
                        break;
                    case GREATER:
                        value = 3;
                        break;
                    case EQUALSORGREATER:
                        value = 4;
                        break;
                }
                compareSpinner.setSelection(value);
            }
        }


        // The hooks run after every field is assigned, and the label is set before subclasses add
        // their content.
        onErrorViewCreated(errorView);

        updateLabel(labelView);

        onViewCreated(sensorContainer);

        return rootView;
    }

    @Override
    public final void setErrorText(String value) {
    }

    /**
     * The view argument is ignored and the labelView field is written instead, with the base title
     * text looked up under a fixed translation key.
     */
    public void updateLabel(TextView view) {
        if (labelView != null) {
            labelView.setText(super.getProperty().getTranslation("condition_select_title_text", "0"));
        }
    }


    // Hook for subclasses to add their own views
    public void onViewCreated(ViewGroup container) {

    }

    // Hook for subclasses to adjust the error view
    public void onErrorViewCreated(TextView textView) {

    }

    private final AdapterView.OnItemSelectedListener compareSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Refreshes the label first, so a subclass whose label includes the comparison shows
            // the new choice before any listener reacts.
            updateLabel(labelView);

            if (compareChangeListener != null) {
                compareChangeListener.onChanged(getSelectedCompareMethod());
            }
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
            updateLabel(labelView);
        }
    };

    public interface CompareChangeListener {
        void onChanged(Property.CompareMethodValues comparison);
    }

    /**
     * Optional and public; when null, a change of comparison only updates the label.
     */
    public CompareChangeListener compareChangeListener;

    public final Property.CompareMethodValues getSelectedCompareMethod() {
        // Before createView there is no spinner, and with comparison disabled no adapter is set,
        // so the position is not one of 0 to 4 and EQUALS is returned; for example position 2
        // gives EQUALSORSMALLER.
        if (compareSpinner == null) {
            return Property.CompareMethodValues.EQUALS;
        }
        switch (compareSpinner.getSelectedItemPosition()) {
            case 0:
                return Property.CompareMethodValues.EQUALS;
            case 1:
                return Property.CompareMethodValues.SMALLER;
            case 2:
                return Property.CompareMethodValues.EQUALSORSMALLER;
            case 3:
                return Property.CompareMethodValues.GREATER;
            case 4:
                return Property.CompareMethodValues.EQUALSORGREATER;
        }
        return Property.CompareMethodValues.EQUALS;
    }

}
