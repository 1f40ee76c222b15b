/*
 * Abstract base holding the care form's info button and the bound CareAlarmPresenter, which the
 * subclass fills from its mapped views and setVariable.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.ImageButton;

import nl.dorrivik.dorrivik.ui.trigger.wizard.care.alarm.CareAlarmPresenter;

public abstract class CareWizardBindingBase extends android.databinding.ViewDataBinding {

    // views
    public final ImageButton infoButton;

    protected CareAlarmPresenter viewModel;

    protected CareWizardBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, ImageButton infoButton) {
        // The 1 reserves one observable slot, which the subclass uses as slot 0 for the presenter.
        super(bindingComponent, root, 1);
        this.infoButton = infoButton;
    }
}
