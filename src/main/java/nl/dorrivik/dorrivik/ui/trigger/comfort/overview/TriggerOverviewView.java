/*
 * Marker view contract for the overview activity, adding nothing to TriggerWizardHost.
 */
package nl.dorrivik.dorrivik.ui.trigger.comfort.overview;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;

interface TriggerOverviewView extends TriggerWizardHost {

}
