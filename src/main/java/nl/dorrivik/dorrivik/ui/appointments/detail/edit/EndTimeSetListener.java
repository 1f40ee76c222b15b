/*
 * Replaces the hour and minute of the appointment's end and keeps its day. It then refreshes the
 * bound fields and tries a save.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar calendar = Calendar.getInstance();
        // Example: an end of 09:15, with 17:00 picked, becomes 17:00 on the same day. If that
        // lands before the start, the value is still stored, but isValid fails and saveIfValid
        // sends nothing.
        calendar.setTime(appointmentDetailPresenter.appointment.getEndDate());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        appointmentDetailPresenter.appointment.setEndDate(calendar.getTime());
        appointmentDetailPresenter.notifyPropertyChanged(25);
        appointmentDetailPresenter.notifyPropertyChanged(74);
        appointmentDetailPresenter.saveIfValid();
    }

    EndTimeSetListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
