/*
 * Forwards every click on its view to the comfort wizard presenter's onNextClicked, so a layout
 * can bind the next step as a plain listener.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.comfort;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    private final TriggerWizardComfortPresenter presenter;

    NextClickListener(TriggerWizardComfortPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.onNextClicked();
    }
}
