/*
 * Base for a binding whose layout is a single RecyclerView, exposed publicly, with a
 * HardwareSelectorPresenter reference kept for the subclass; the super call reserves one
 * observable slot.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.fragment.HardwareSelectorPresenter;

public abstract class RecyclerViewBindingBase extends ViewDataBinding {

    public final RecyclerView recyclerView;
    protected HardwareSelectorPresenter mSelectorModel;

    protected RecyclerViewBindingBase(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
    }
}
