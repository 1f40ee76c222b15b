/*
 * Opens a date picker for the appointment's start, beginning at the later of now and the current
 * start. The chosen day goes to startDateSetListener. Unlike the end picker, the minimum here is
 * always the start of today.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class StartDateClickListener implements View.OnClickListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onClick(View view) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar calendar = Calendar.getInstance();
        // Example: a start in the past opens the picker on today, and a future start opens it on
        // that start.
        if (appointmentDetailPresenter.appointment.getStartDate().getTime() > calendar.getTime().getTime()) {
            calendar.setTime(appointmentDetailPresenter.appointment.getStartDate());
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(appointmentDetailPresenter.context, appointmentDetailPresenter.startDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked
        Calendar startOfToday = Calendar.getInstance();
        // Clearing the clock fields keeps today selectable, whatever time it is now.
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        datePickerDialog.getDatePicker().setMinDate(startOfToday.getTimeInMillis());
        datePickerDialog.show();
    }

    StartDateClickListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
