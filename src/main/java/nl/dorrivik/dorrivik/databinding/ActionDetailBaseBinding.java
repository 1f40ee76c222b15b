package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.FrameLayout;

import nl.dorrivik.dorrivik.ui.trigger.action.detail.presenter.ActionDetailPresenter;

/**
 * Base for action detail layouts. Subclasses hand over the container view and may read the
 * presenter.
 */
public abstract class ActionDetailBaseBinding extends android.databinding.ViewDataBinding {

    public final FrameLayout container;

    protected ActionDetailPresenter viewModel;

    protected ActionDetailBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
            FrameLayout container) {
        super(_bindingComponent, _root, 1);
        this.container = container;
    }
}
