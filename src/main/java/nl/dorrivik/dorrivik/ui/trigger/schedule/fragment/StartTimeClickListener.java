/*
 * Opens a 24-hour time picker for the editor's start time. The picker starts at the current
 * startTime and passes the chosen time to a StartTimeSetListener.
 */
package nl.dorrivik.dorrivik.ui.trigger.schedule.fragment;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

final class StartTimeClickListener implements View.OnClickListener {

    private final ScheduleEditorPresenter presenter;

    @Override
    public final void onClick(View v) {
        ScheduleEditorPresenter p = this.presenter;
        // Loading startTime into the shared GMT calendar gives the picker its hour and minute; 0
        // opens at 00:00.
        p.calendar.setTimeInMillis(p.startTime);
        // Closes any picker already shown so only the new one remains open.
        if (p.timePickerDialog != null) {
            p.timePickerDialog.dismiss();
        }
        p.timePickerDialog = new TimePickerDialog(p.context,
                new StartTimeSetListener(p),
                p.calendar.get(Calendar.HOUR_OF_DAY),
                p.calendar.get(Calendar.MINUTE),
                true);
        p.timePickerDialog.setTitle("");
        p.timePickerDialog.show();
    }

    StartTimeClickListener(ScheduleEditorPresenter presenter) {
        this.presenter = presenter;
    }
}
