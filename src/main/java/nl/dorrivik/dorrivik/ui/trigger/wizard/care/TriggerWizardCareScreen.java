/*
 * Presenter type for the care wizard; it adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.care;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface TriggerWizardCareScreen extends Presenter {

}
