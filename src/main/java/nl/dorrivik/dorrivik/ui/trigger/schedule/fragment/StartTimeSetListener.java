/*
 * Stores a time picked in the start-time dialog as milliseconds since midnight and notifies the
 * two bound properties.
 */
package nl.dorrivik.dorrivik.ui.trigger.schedule.fragment;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final ScheduleEditorPresenter presenter;

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        ScheduleEditorPresenter p = this.presenter;
        // 08:30 gives (28800 + 1800) * 1000 = 30600000; the largest value, 23:59, is 86340000,
        // which fits in int.
        p.startTime = ((hourOfDay * 60 * 60) + (minute * 60)) * 1000;
        p.notifyPropertyChanged(31);
        p.notifyPropertyChanged(14);
    }

    StartTimeSetListener(ScheduleEditorPresenter presenter) {
        this.presenter = presenter;
    }
}
