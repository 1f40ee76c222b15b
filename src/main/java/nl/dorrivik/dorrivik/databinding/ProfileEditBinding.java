/*
 * Abstract base for the address form binding, holding a validation error text, four text inputs,
 * an address spinner and the presenter a subclass assigns. The constructor takes the views by
 * position, so subclasses must pass them in exactly this order.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.profile.edit.profile.fragment.AddressFragmentPresenter;

public abstract class ProfileEditBinding extends android.databinding.ViewDataBinding {
    public final TextView validationError;
    public final EditText nameInput;
    public final EditText cityInput;
    public final EditText postalCodeInput;
    public final EditText addressInput;
    public final Spinner addressSpinner;
    /**
     * Assigned by the subclass's setVariable(int, Object) and may be null. Every use in the subclass checks for
     * null first.
     */
    protected AddressFragmentPresenter presenter;

    protected ProfileEditBinding(android.databinding.DataBindingComponent bindingComponent, View root,
            TextView validationError,
            EditText nameInput,
            EditText cityInput,
            EditText postalCodeInput,
            EditText addressInput,
            Spinner addressSpinner) {
        // Reserves one observed-field slot, which the subclass uses at index 0 for the presenter.
        super(bindingComponent, root, 1);
        this.validationError = validationError;
        this.nameInput = nameInput;
        this.cityInput = cityInput;
        this.postalCodeInput = postalCodeInput;
        this.addressInput = addressInput;
        this.addressSpinner = addressSpinner;
    }
}
