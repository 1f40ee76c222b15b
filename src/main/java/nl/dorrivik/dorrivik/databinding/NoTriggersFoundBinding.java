/*
 * Declares the views of an empty-state layout (title, image, root container and action button) and
 * the AppointmentOverviewPresenter that feeds it. Subclasses must supply setViewModel, which
 * NoTriggersFoundBindingImpl also calls from setVariable.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.appointments.overview.AppointmentOverviewPresenter;

public abstract class NoTriggersFoundBinding extends ViewDataBinding {

    public final TextView emptyTitleView;
    public final ImageView emptyImageView;
    public final RelativeLayout rootLayout;
    public final Button actionButton;

    protected AppointmentOverviewPresenter viewModel;

    protected NoTriggersFoundBinding(final DataBindingComponent bindingComponent,
            final View root, final TextView emptyTitleView, final ImageView emptyImageView, final RelativeLayout rootLayout, final Button actionButton) {
        // One observable slot, index 0, for the presenter.
        super(bindingComponent, root, 1);
        this.emptyTitleView = emptyTitleView;
        this.emptyImageView = emptyImageView;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    /**
     * Implementations register the presenter, store it and flag it for a rebind; see
     * NoTriggersFoundBindingImpl.
     */
    public abstract void setViewModel(AppointmentOverviewPresenter viewModel);
}
