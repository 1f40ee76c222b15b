/*
 * Stores a time picked in the end-time dialog as milliseconds since midnight and notifies the two
 * bound properties.
 */
package nl.dorrivik.dorrivik.ui.trigger.schedule.fragment;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final ScheduleEditorPresenter presenter;

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        ScheduleEditorPresenter p = this.presenter;
        // 17:45 gives (61200 + 2700) * 1000 = 63900000, the same scale the GMT calendar uses.
        p.endTime = ((hourOfDay * 60 * 60) + (minute * 60)) * 1000;
        // Uses the same two property ids as ResetEndClickListener.
        p.notifyPropertyChanged(30);
        p.notifyPropertyChanged(13);
    }

    EndTimeSetListener(ScheduleEditorPresenter presenter) {
        this.presenter = presenter;
    }
}
