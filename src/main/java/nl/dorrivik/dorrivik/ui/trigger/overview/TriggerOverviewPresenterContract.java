package nl.dorrivik.dorrivik.ui.trigger.overview;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

/**
 * Defines the business logic for the TriggerOverview screen
 */
public interface TriggerOverviewPresenterContract extends Presenter {
}
