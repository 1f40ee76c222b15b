/*
 * Marker contract for the overview presenter, adding nothing to TriggerWizardView.
 */
package nl.dorrivik.dorrivik.ui.trigger.comfort.overview;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardView;

interface OverviewPresenterContract extends TriggerWizardView {

}
