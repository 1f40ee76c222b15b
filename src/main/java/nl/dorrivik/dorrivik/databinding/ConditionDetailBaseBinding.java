package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.FrameLayout;

import nl.dorrivik.dorrivik.ui.trigger.condition.detail.presenter.ConditionDetailPresenter;

public abstract class ConditionDetailBaseBinding extends android.databinding.ViewDataBinding {

    public final FrameLayout container;

    protected ConditionDetailPresenter viewModel;

    protected ConditionDetailBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
            FrameLayout container) {
        super(_bindingComponent, _root, 1);
        this.container = container;
    }
}
