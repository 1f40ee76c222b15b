/*
 * Click listener that passes every click to the presenter's openSelectedWizard, whichever view was
 * clicked.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.start.options;

import android.view.View;

final class OptionsClickListener implements View.OnClickListener {
	private final TriggerWizardOptionsPresenter presenter;

	OptionsClickListener( TriggerWizardOptionsPresenter presenter ) {
		this.presenter = presenter;
	}

	@Override
	public void onClick( View v ) {
		presenter.openSelectedWizard();
	}
}
