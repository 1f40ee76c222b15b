/*
 * Forwards each click to the presenter's toggleEntryDelay, which flips the entry delay picker's
 * visibility and hides the exit delay picker.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor;

import android.view.View;

final class ToggleEntryDelayClickListener implements View.OnClickListener {
    private final ConditionOverviewPresenter presenter;

    ToggleEntryDelayClickListener(ConditionOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.toggleEntryDelay();
    }
}
