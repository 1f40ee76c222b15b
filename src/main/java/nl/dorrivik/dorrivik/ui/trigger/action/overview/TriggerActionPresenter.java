/*
 * Presenter interface for the action overview activity; it adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface TriggerActionPresenter extends Presenter {

}
