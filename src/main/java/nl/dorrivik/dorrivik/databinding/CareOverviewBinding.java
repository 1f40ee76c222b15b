/*
 * Declares four FrameLayout handles and an OverviewPresenter reference for a binding subclass,
 * reserving one observable slot in the base constructor. The frames are stored in the order they
 * are given, first to fourth, and this class does not write to them.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import nl.dorrivik.dorrivik.ui.trigger.care.overview.detail.OverviewPresenter;

public abstract class CareOverviewBinding extends ViewDataBinding {

    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final FrameLayout thirdFrame;
    public final FrameLayout fourthFrame;

    protected OverviewPresenter viewModel;

    protected CareOverviewBinding(final DataBindingComponent bindingComponent,
            final View root, final FrameLayout firstFrame, final FrameLayout secondFrame, final FrameLayout thirdFrame, final FrameLayout fourthFrame) {
        super(bindingComponent, root, 1);
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
        this.fourthFrame = fourthFrame;
    }
}
