/*
 * Opens a 24-hour time picker set to the end's hour and minute, and sends the result to
 * endTimeSetListener. The dialog sets no minimum; an end before the start is caught only by
 * isValid.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

final class EndTimeClickListener implements View.OnClickListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onClick(View view) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(appointmentDetailPresenter.appointment.getEndDate());
        new TimePickerDialog(appointmentDetailPresenter.context, appointmentDetailPresenter.endTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    EndTimeClickListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
