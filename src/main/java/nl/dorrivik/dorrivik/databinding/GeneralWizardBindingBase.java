/*
 * Abstract base for the condition wizard binding, exposing three views to callers and holding the
 * ConditionWizardPresenter set through setVariable.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.ConditionWizardPresenter;

public abstract class GeneralWizardBindingBase extends android.databinding.ViewDataBinding {

    // views
    public final TextView addConditionTextView;
    public final RecyclerView conditionsList;
    public final LinearLayout headerLayout;

    protected ConditionWizardPresenter viewModel;

    protected GeneralWizardBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, TextView addConditionTextView, RecyclerView conditionsList, LinearLayout headerLayout) {
        // One observable slot is reserved, used as slot 0 for the presenter in the subclass.
        super(bindingComponent, root, 1);
        this.addConditionTextView = addConditionTextView;
        // The subclass's executeBindings() drives the visibility of conditionsList and
        // headerLayout.
        this.conditionsList = conditionsList;
        this.headerLayout = headerLayout;
    }
}
