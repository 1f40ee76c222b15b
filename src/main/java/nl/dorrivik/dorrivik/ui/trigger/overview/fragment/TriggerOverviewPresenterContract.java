/*
 * Presenter contract for the trigger overview, adding nothing beyond Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.fragment;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface TriggerOverviewPresenterContract extends Presenter {
}
