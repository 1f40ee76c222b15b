/*
 * Abstract base holding the comfort form's info button and the bound ComfortStepPresenter, both
 * filled by the subclass.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.ImageButton;

import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.step.ComfortStepPresenter;

public abstract class ComfortWizardBindingBase extends android.databinding.ViewDataBinding {

    // views
    public final ImageButton infoButton;

    protected ComfortStepPresenter viewModel;

    protected ComfortWizardBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, ImageButton infoButton) {
        // One observable slot is reserved, used as slot 0 for the presenter in the subclass.
        super(bindingComponent, root, 1);
        this.infoButton = infoButton;
    }
}
