/*
 * Marker contract for the schedule presenter, adding nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.schedule;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface SchedulePresenterContract extends Presenter {
}
