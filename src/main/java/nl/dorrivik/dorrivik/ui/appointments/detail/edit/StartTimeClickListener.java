package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

final class StartTimeClickListener implements View.OnClickListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onClick(View view) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar instance = Calendar.getInstance();
        instance.setTime(appointmentDetailPresenter.appointment.getStartDate());
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and MINUTE. The picker opens on the current
        // start time in 24-hour mode.
        new TimePickerDialog(appointmentDetailPresenter.context, appointmentDetailPresenter.startTimeSetListener, instance.get(11), instance.get(12), true).show();
    }

    StartTimeClickListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
