/*
 * Forwards a view click to the presenter's remove handling.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.base;

import android.view.View;

final class RemoveClickListener implements View.OnClickListener {
    private final TriggerWizardBase presenter;

    RemoveClickListener(TriggerWizardBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.handleRemoveClick();
    }
}
