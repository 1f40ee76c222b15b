/*
 * Forwards each click to the presenter's toggleExitDelay, which flips the exit delay picker's
 * visibility and hides the entry delay picker.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor;

import android.view.View;

final class ToggleExitDelayClickListener implements View.OnClickListener {
    private final ConditionOverviewPresenter presenter;

    ToggleExitDelayClickListener(ConditionOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.toggleExitDelay();
    }

}
