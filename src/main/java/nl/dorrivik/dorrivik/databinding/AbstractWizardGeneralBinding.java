/*
 * Base for the action wizard binding. It exposes the recycler view, title text and action layout
 * as fixed views and keeps a TriggerActionWizardPresenter in item, which a subclass binds.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.action.TriggerActionWizardPresenter;

public abstract class AbstractWizardGeneralBinding extends android.databinding.ViewDataBinding {

    public final LinearLayout actionLayout;
    public final RecyclerView recyclerView;
    protected TriggerActionWizardPresenter item;
    public final TextView titleText;

    protected AbstractWizardGeneralBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, TextView titleText, LinearLayout actionLayout) {
        // The 1 reserves one observable slot, which WizardGeneralBinding2 fills with
        // updateRegistration(0, ...) when the presenter is set.
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.actionLayout = actionLayout;
    }
}
