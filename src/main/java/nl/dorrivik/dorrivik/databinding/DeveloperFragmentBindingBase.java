/*
 * Base for the developer settings binding: it holds the DeveloperPresenterImpl that the subclass's
 * listeners and executeBindings read, and it exposes the three checkboxes and the label that the
 * subclass binds. The super call reserves the single observable slot that the presenter is
 * registered in.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.developer.fragment.DeveloperPresenterImpl;

public abstract class DeveloperFragmentBindingBase extends ViewDataBinding {

    protected DeveloperPresenterImpl mDeveloperModel;
    public final CheckBox firstCheckBox;
    public final TextView labelText;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;

    protected DeveloperFragmentBindingBase(DataBindingComponent bindingComponent, View root, CheckBox firstCheckBox, TextView labelText, CheckBox secondCheckBox, CheckBox thirdCheckBox) {
        super(bindingComponent, root, 1);
        this.firstCheckBox = firstCheckBox;
        this.labelText = labelText;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
    }
}
