/*
 * Forwards a click on the care wizard's next button to the presenter's onNextClicked and does
 * nothing else.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.care;

import android.view.View;

final class NextClickListener implements View.OnClickListener {

	/**
	 * The presenter is fixed at construction, so a listener is tied to exactly one presenter.
	 */
	private final TriggerWizardCarePresenter presenter;

	NextClickListener(TriggerWizardCarePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.onNextClicked();
	}
}
