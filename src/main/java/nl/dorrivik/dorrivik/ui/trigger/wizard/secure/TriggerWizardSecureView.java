/*
 * Operations the wizard presenter needs from its screen: page stepping and position.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.secure;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TriggerWizardSecureView
    extends BaseView {

  void nextPage();
  void previousPage();

  int getCurrentPage();
}
