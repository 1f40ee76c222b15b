package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.FrameLayout;

import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;

/**
 * Base for the detail-only trigger layout. viewModel is assigned by TriggerDetailBinding.
 */
public abstract class TriggerDetailBaseBinding extends android.b.n {
    public final FrameLayout detailFrame;

    protected EmptyStatePresenter viewModel;

    protected TriggerDetailBaseBinding(android.b.e bindingComponent, View root, FrameLayout detailFrame
    ) {
        super(bindingComponent, root, 1);
        this.detailFrame = detailFrame;
    }

}
