/*
 * Presenter contract for the condition overview; it adds no members to the base presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface ConditionOverviewContract
        extends Presenter {

}
