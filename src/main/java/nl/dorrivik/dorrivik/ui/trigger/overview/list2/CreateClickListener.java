/*
 * Empty-state action handler that calls the list presenter's onCreateClick.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list2;

import android.view.View;

final class CreateClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View v) {
        this.presenter.onCreateClick();
    }

    CreateClickListener(TriggerOverviewListPresenter presenter) {
        this.presenter = presenter;
    }

    private final TriggerOverviewListPresenter presenter;
}
