/*
 * Declares the shared shape of a trigger-action overview binding: the public views callers can
 * reach and the presenter field the subclass reads during a rebind. The subclass finds the views
 * and passes them in through the constructor.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.action.overview.editor.TriggerActionOverviewPresenter;

public abstract class ActionOverviewBindingBase extends android.databinding.ViewDataBinding {
    public final TextView delayDescriptionView;
    public final TextView durationDescriptionView;
    public final RecyclerView hardwareOptionsList;
    public final TextView nameView;
    /**
     * Assigned by the subclass's setVariable() and read by its executeBindings(); it stays null
     * until a presenter is set.
     */
    protected TriggerActionOverviewPresenter viewModel;
    public final RecyclerView triggerActionsList;

    protected ActionOverviewBindingBase(android.databinding.DataBindingComponent component, View view, TextView nameView, RecyclerView triggerActionsList, RecyclerView hardwareOptionsList, TextView delayDescriptionView, TextView durationDescriptionView) {
        // The 1 reserves one observable slot in the base class; the subclass uses it for the
        // presenter.
        super(component, view, 1);
        this.nameView = nameView;
        this.triggerActionsList = triggerActionsList;
        this.hardwareOptionsList = hardwareOptionsList;
        this.delayDescriptionView = delayDescriptionView;
        this.durationDescriptionView = durationDescriptionView;
    }
}
