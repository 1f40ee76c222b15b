/*
 * Presenter contract for the condition overview screen; declares nothing beyond Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface ConditionOverviewPresenter extends Presenter
{
}
