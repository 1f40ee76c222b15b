/*
 * Forwards a tap on the back button to the presenter, which keeps the current step's edits before
 * moving back.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.secure;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private final TriggerWizardSecurePresenterImpl presenter;

    BackClickListener(TriggerWizardSecurePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.onBackPressed();
    }
}
