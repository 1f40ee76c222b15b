/*
 * Opens a time picker for the appointment's start and sends the chosen hour and minute to
 * startTimeSetListener. No lower bound is set, so a time earlier than now can be picked for today.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

final class StartTimeClickListener implements View.OnClickListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onClick(View view) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(appointmentDetailPresenter.appointment.getStartDate());
        // The picker opens on the current start time in 24-hour mode.
        new TimePickerDialog(appointmentDetailPresenter.context, appointmentDetailPresenter.startTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    StartTimeClickListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
