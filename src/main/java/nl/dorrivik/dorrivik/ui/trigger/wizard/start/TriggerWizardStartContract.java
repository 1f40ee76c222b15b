/*
 * Marker presenter contract for the wizard start screen; it adds no members.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.start;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface TriggerWizardStartContract extends Presenter {
}
