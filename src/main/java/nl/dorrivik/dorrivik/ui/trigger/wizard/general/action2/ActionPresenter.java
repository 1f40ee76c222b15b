/*
 * Marker type for the presenter of a single action row.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.action2;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface ActionPresenter extends Presenter {
}
