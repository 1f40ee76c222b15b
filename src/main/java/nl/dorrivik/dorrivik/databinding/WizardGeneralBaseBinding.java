/*
 * Abstract data-binding base for a wizard page that exposes four views as public final fields and
 * keeps a FrequencyPresenter in viewModel for a subclass to set.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.frequency.FrequencyPresenter;

public abstract class WizardGeneralBaseBinding extends android.databinding.ViewDataBinding {

    public final NumberPicker hardwareNamePicker;

    public final Spinner frequencySpinner;

    public final TextView frequencyText;

    public final TextView titleText;

    protected FrequencyPresenter viewModel;

    /**
     * The parameter order (titleText, hardwareNamePicker, frequencySpinner, frequencyText) differs
     * from the field order, so a subclass must pass views in this order.
     */
    protected WizardGeneralBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
            TextView titleText, NumberPicker hardwareNamePicker, Spinner frequencySpinner,
            TextView frequencyText) {
        super(_bindingComponent, _root, 1);
        this.titleText = titleText;
        this.hardwareNamePicker = hardwareNamePicker;
        this.frequencySpinner = frequencySpinner;
        this.frequencyText = frequencyText;
    }
}
