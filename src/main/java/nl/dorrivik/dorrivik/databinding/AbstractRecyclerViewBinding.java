/*
 * Base for a binding that exposes one RecyclerView and keeps an EmptyStatePresenter in adapter.
 * The 1 passed to the superclass reserves the single observable slot that a subclass registers the
 * presenter in.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;

public abstract class AbstractRecyclerViewBinding extends android.databinding.ViewDataBinding {

    protected EmptyStatePresenter adapter;
    public final RecyclerView recyclerView;

    protected AbstractRecyclerViewBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
    }
}
