/*
 * Moves the appointment's start to a picked day, keeping its time of day. It moves the end by the
 * same amount, so the length of the appointment stays the same.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(appointmentDetailPresenter.appointment.getStartDate());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The length is measured before the start changes. Example: start 10:00 and end 11:30 give
        // 90 minutes, so moving the start to the 8th puts the end at 11:30 on the 8th. A negative
        // length is carried over unchanged as well.
        long time = appointmentDetailPresenter.appointment.getEndDate().getTime() - appointmentDetailPresenter.appointment.getStartDate().getTime();
        appointmentDetailPresenter.appointment.setStartDate(calendar.getTime());
        appointmentDetailPresenter.notifyPropertyChanged(65);
        // The new end is the new start plus the old length, so an end on a later day keeps its
        // offset.
        calendar.setTimeInMillis(calendar.getTimeInMillis() + time);
        appointmentDetailPresenter.appointment.setEndDate(calendar.getTime());
        appointmentDetailPresenter.notifyPropertyChanged(24);
        appointmentDetailPresenter.notifyPropertyChanged(74);
        // Sends only on tablets, for existing appointments with a title.
        appointmentDetailPresenter.saveIfValid();
    }

    StartDateSetListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
