package nl.dorrivik.dorrivik.ui.trigger.overview.list.item2;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

/**
 * Defines the trigger item's business logic.
 */
interface TriggerItemPresenterContract extends Presenter {
}
