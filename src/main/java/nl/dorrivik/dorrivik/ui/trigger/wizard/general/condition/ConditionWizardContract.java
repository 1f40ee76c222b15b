package nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;

/**
 * Host contract for the condition page; adds nothing to TriggerWizardHost.
 */
interface ConditionWizardContract extends TriggerWizardHost {
}
