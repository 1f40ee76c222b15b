/*
 * Opens the time selector to edit an action's delay. On click it reads the current delay through
 * the shared presenter and starts the selector, and the fragment's onActivityResult handles the
 * result under request code 3.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview.editor;

import android.content.Intent;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.general.time.TimeSelectorActivity;
import nl.malert.mobile.R;

final class DelayClickListener implements View.OnClickListener {
    private final TriggerActionOverviewPresenter presenter;

    @Override
    public final void onClick(View v) {
        final TriggerActionOverviewPresenter presenter = this.presenter;
        Intent intent = TimeSelectorActivity.createIntent(presenter.context, (int) presenter.action.getDelayTime(), presenter.context.getString(R.string.hardware_delay_description));
        // Code 3 sends the result to the branch that stores it with setDelayTime.
        presenter.host.startActivityForResult(intent, 3);
    }

    DelayClickListener(TriggerActionOverviewPresenter presenter) {
        this.presenter = presenter;
    }
}
