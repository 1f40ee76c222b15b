/*
 * Forwards a view click to the presenter's save handling.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.base;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    private final TriggerWizardBase presenter;

    SaveClickListener(TriggerWizardBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.handleSaveClick();
    }
}
