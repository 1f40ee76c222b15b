/*
 * Click listener for the empty-state action that hands each click to
 * TriggerOverviewListPresenter.onCreateClicked.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list3;

import android.view.View;

/**
 * {@link android.view.View.OnClickListener} for creating triggers.
 */
final class CreateTriggerClickListener implements View.OnClickListener {
    private final TriggerOverviewListPresenter presenter;

    CreateTriggerClickListener(final TriggerOverviewListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View target) {
        // The clicked view is ignored; the presenter decides what the action does.
        presenter.onCreateClicked();
    }
}
