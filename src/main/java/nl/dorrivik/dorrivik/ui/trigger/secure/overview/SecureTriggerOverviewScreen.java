/*
 * Host contract for the overview activity; it adds nothing to TriggerWizardHost and only names the
 * type the presenter is bound to.
 */
package nl.dorrivik.dorrivik.ui.trigger.secure.overview;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;

interface SecureTriggerOverviewScreen
        extends TriggerWizardHost {

}
