/*
 * Opens the schedule editor for a new entry covering the whole week. It sends one schedule without
 * times per weekday to ScheduleActivity through the presenter's navigator, using request code 5,
 * which ScheduleFragment.onActivityResult matches.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.ui.trigger.schedule.ScheduleActivity;
import nl.dorrivik.data.models.TriggerSchedule;

final class AddAllDaysListener implements View.OnClickListener {

    private final SchedulePresenter presenter;

    AddAllDaysListener(SchedulePresenter parent) {
        this.presenter = parent;
    }

    @Override
    public void onClick(View v) {
        SchedulePresenter p = presenter;
        ArrayList<TriggerSchedule> plusSchedules = new ArrayList<>();

        // Values 1 to 7 are Calendar.SUNDAY through Calendar.SATURDAY, so every day is
        // preselected.
        for (int i = 1; i <= 7; i++) {
            TriggerSchedule schedule = new TriggerSchedule();
            schedule.setDayOfWeek(i);
            plusSchedules.add(schedule);
        }

        Intent intent = ScheduleActivity.createIntent(p.context, plusSchedules, 0, 0);
        p.launcher.startActivityForResult(intent, 5);
    }
}
