/*
 * Fragment side of the schedule list: exposes the current list and receives it after each
 * presenter refresh.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.data.models.TriggerSchedule;

public interface ScheduleWizardView extends BaseView {

    ArrayList<TriggerSchedule> getSchedules();

    void onSchedulesChanged(ArrayList<TriggerSchedule> schedules);
}
