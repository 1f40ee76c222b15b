/*
 * Presenter interface for the property detail activity; it adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.detail;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface TriggerActionDetailPresenter extends Presenter {

}
