/*
 * Declares the two frame containers that a secure-trigger overview exposes to callers, along with
 * the presenter field that the subclass stores.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.FrameLayout;

import nl.dorrivik.dorrivik.ui.trigger.secure.overview.detail.SecureTriggerOverviewFragmentPresenter;

public abstract class SecureOverviewBindingBase extends android.databinding.ViewDataBinding {
    public final FrameLayout conditionOverviewView;
    public final FrameLayout infoOverviewView;
    /**
     * Written by the subclass's setVariable() and stays null until then.
     */
    protected SecureTriggerOverviewFragmentPresenter overviewViewModel;

    protected SecureOverviewBindingBase(android.databinding.DataBindingComponent component, View view, FrameLayout conditionOverviewView, FrameLayout infoOverviewView) {
        // One observable slot is reserved, matching the slot 0 that the subclass checks in
        // onFieldChange().
        super(component, view, 1);
        this.conditionOverviewView = conditionOverviewView;
        this.infoOverviewView = infoOverviewView;
    }
}
