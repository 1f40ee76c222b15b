/*
 * Marker contract for the overview fragment presenter, adding nothing to TriggerWizardHost.
 */
package nl.dorrivik.dorrivik.ui.trigger.comfort.overview.detail;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;

interface OverviewFragmentContract extends TriggerWizardHost {

}
