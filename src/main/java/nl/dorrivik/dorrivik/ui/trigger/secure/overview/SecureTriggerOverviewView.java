/*
 * View contract implemented by SecureTriggerOverviewPresenter; it adds nothing to
 * TriggerWizardView.
 */
package nl.dorrivik.dorrivik.ui.trigger.secure.overview;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardView;

interface SecureTriggerOverviewView extends TriggerWizardView {

}
