/*
 * The presenter contract for wizard presenters; it adds no members to Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public interface TriggerWizardView extends Presenter {

}
