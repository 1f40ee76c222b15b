/*
 * Further view contract implemented by SecureTriggerOverviewFragmentPresenter; it adds nothing to
 * TriggerWizardHost.
 */
package nl.dorrivik.dorrivik.ui.trigger.secure.overview.detail;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;

interface TriggerOverviewView extends TriggerWizardHost {

}
