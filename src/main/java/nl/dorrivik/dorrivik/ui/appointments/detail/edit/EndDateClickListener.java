/*
 * Opens a date picker for the appointment's end. The picker starts at the later of now and the
 * current end, and sends the chosen day to the presenter's endDateSetListener.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class EndDateClickListener implements View.OnClickListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onClick(View view) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar calendar = Calendar.getInstance();
        // Example: an end date in the past opens the picker on today, and a future end opens it on
        // that end date.
        if (appointmentDetailPresenter.appointment.getEndDate().getTime() > calendar.getTime().getTime()) {
            calendar.setTime(appointmentDetailPresenter.appointment.getEndDate());
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(appointmentDetailPresenter.context, appointmentDetailPresenter.endDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // At this point the calendar holds the later of now and the end date. The start becomes
        // the minimum only when it is later still; otherwise the minimum is the start of today.
        // Example: end tomorrow and start in three days gives a minimum of the start.
        if (appointmentDetailPresenter.appointment.getStartDate().getTime() > calendar.getTime().getTime()) {
            datePickerDialog.getDatePicker().setMinDate(appointmentDetailPresenter.appointment.getStartDate().getTime());
        } else {
            Calendar startOfToday = Calendar.getInstance();
            // Clearing the clock fields keeps today itself selectable, even late in the day.
            startOfToday.set(Calendar.HOUR_OF_DAY, 0);
            startOfToday.set(Calendar.MINUTE, 0);
            startOfToday.set(Calendar.SECOND, 0);
            datePickerDialog.getDatePicker().setMinDate(startOfToday.getTimeInMillis());
        }
        datePickerDialog.show();
    }

    EndDateClickListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
