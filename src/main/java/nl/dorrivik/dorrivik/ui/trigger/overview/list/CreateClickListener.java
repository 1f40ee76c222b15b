/*
 * Forwards a tap on the empty state's create action, which the presenter hands out through
 * getActionClickListener(), to the presenter's onCreateTriggerClicked().
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list;

import android.view.View;

final class CreateClickListener implements View.OnClickListener {
    private final TriggerOverviewPresenter presenter;

    public CreateClickListener(TriggerOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.onCreateTriggerClicked();
    }
}
