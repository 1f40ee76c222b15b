/*
 * Marker contract implemented by the overview presenter; it adds nothing to TriggerWizardHost.
 */
package nl.dorrivik.dorrivik.ui.trigger.care.overview.detail;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;

interface ConditionContract
        extends TriggerWizardHost {
}
