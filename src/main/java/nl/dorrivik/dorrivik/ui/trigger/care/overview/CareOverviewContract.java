/*
 * Marker contract for the care trigger presenter; it adds nothing to TriggerWizardView.
 */
package nl.dorrivik.dorrivik.ui.trigger.care.overview;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardView;

interface CareOverviewContract extends TriggerWizardView {
}
