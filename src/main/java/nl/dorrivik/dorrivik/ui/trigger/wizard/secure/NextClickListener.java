/*
 * Hands a tap on the next button to the presenter, which validates the current step before
 * advancing or saving.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.secure;

import android.view.View;

final class NextClickListener
    implements View.OnClickListener {

  private final TriggerWizardSecurePresenterImpl presenter;

  NextClickListener(TriggerWizardSecurePresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    presenter.onNextPressed();
  }
}
