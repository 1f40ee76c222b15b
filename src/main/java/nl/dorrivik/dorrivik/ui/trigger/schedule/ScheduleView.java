/*
 * Marker view type for the schedule screen, adding nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.trigger.schedule;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface ScheduleView extends BaseView {
}
