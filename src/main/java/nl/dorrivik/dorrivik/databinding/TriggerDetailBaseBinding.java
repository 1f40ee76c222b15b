/*
 * Abstract base for the trigger detail binding, holding its detail frame and the
 * EmptyStatePresenter the subclass binds, with one observable slot reserved for that presenter.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.FrameLayout;

import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;

public abstract class TriggerDetailBaseBinding extends android.databinding.ViewDataBinding {
    public final FrameLayout detailFrame;

    protected EmptyStatePresenter viewModel;

    protected TriggerDetailBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, FrameLayout detailFrame
    ) {
        super(bindingComponent, root, 1);
        this.detailFrame = detailFrame;
    }

}
