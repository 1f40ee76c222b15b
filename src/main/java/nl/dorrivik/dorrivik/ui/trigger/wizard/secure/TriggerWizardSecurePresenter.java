/*
 * Presenter contract for the secure-trigger wizard, adding nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.secure;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface TriggerWizardSecurePresenter
    extends Presenter {

}
