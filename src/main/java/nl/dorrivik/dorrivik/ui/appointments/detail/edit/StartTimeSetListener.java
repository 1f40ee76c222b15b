/*
 * Sets a new hour and minute on the appointment's start. When the end was not before the old
 * start, it also moves the end so the length stays the same.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(appointmentDetailPresenter.appointment.getStartDate());
        // The length is taken before the start changes. Example: start 10:00 and end 11:00 give
        // 3600000 ms, so a pick of 14:00 puts the end at 15:00.
        long time = appointmentDetailPresenter.appointment.getEndDate().getTime() - appointmentDetailPresenter.appointment.getStartDate().getTime();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        appointmentDetailPresenter.appointment.setStartDate(calendar.getTime());
        appointmentDetailPresenter.notifyPropertyChanged(66);
        // Keep the duration when the start moves
        if (time >= 0) {
            // Runs only when the end was not before the start. Otherwise the new start stays
            // stored and notified, the end is left as it was, and no save is attempted.
            calendar.setTimeInMillis(calendar.getTimeInMillis() + time);
            appointmentDetailPresenter.appointment.setEndDate(calendar.getTime());
            appointmentDetailPresenter.notifyPropertyChanged(25);
            appointmentDetailPresenter.saveIfValid();
        }
    }

    StartTimeSetListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
