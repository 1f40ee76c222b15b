/*
 * Forwards every click on its view to the comfort wizard presenter's onBackClicked, so a layout
 * can bind the back step as a plain listener.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.comfort;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final TriggerWizardComfortPresenter presenter;

    BackClickListener(TriggerWizardComfortPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.onBackClicked();
    }
}
