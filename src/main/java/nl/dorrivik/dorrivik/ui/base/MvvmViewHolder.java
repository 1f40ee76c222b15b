package nl.dorrivik.dorrivik.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

/**
 * Holder for a data-bound item view. Subclasses must call bindViewModel before the view model is
 * used.
 */
public abstract class MvvmViewHolder<B extends ViewDataBinding, V extends Presenter> extends RecyclerView.ViewHolder {

    /**
     * The binding that support the viewModel to inflate the view
     */
    private B binding;
    /**
     * The viewModel that act as a presenter between the model and a view, in this case the view is the
     * BINDING itself. This viewModel instance cannot be made private or protected because we explicit
     * the MVVM contract to be consistent but we want to the be able to expose the viewModel to the
     * view bindings to be available for the bindings
     */
    public V viewModel;

    /**
     * The fundamental view that needs to be created by data binding
     */
    protected final View fundamentalView;


    /**
     * The constructor for the class with the binding to be used
     *
     * @param binding the binding whose root view this holder wraps
     */
    protected MvvmViewHolder(B binding) {
        // The binding's root view is both the item view and fundamentalView. The binding itself is
        // not kept here; bindViewModel obtains it again from that view.
        super(binding.getRoot());
        this.fundamentalView = binding.getRoot();
    }


    protected final void bindViewModel() {
        // Each call creates a fresh view model and rejects null.
        viewModel = createViewModel();

        // Simple assertion that the viewModel was created correctly to avoid any possible error
        if (viewModel == null) {
            throw new IllegalStateException(
                    "viewModel must not be null and should be injected via viewHolderComponent().inject(this)");
        }

        /*
         All the data binding framework block of running the boiler plate code of data binding my
         page viewModel and view.
         */
        binding = DataBindingUtil.bind(fundamentalView);
        binding.setVariable(83, viewModel);

        // Allows the viewModel to attach to this view holder as its view
        try {
            // Holders have no saved state, so null is passed. A holder that does not implement
            // BaseView stays unattached.
            viewModel.attach((BaseView) this, null);
        } catch (ClassCastException ignored) {

        }
    }

    /**
     * Create and return the viewModel instance needed but this viewHolder logic
     *
     * @return the instance created to support this class
     */
    public abstract V createViewModel();

    public final void executePendingBindings() {
        binding.executePendingBindings();
    }

    /**
     * Applies the rebound row's pending bindings now (adapters call it at the end of onBindViewHolder)
     */
    public final void unbind() {
        // Before the first bindViewModel call there is no binding, so unbind does nothing.
        if (binding != null) {
            binding.executePendingBindings();
        }
    }


}
