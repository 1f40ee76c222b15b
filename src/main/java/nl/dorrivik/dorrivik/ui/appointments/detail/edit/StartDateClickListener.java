package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class StartDateClickListener implements View.OnClickListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onClick(View view) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar instance = Calendar.getInstance();
        // A start in the past opens the picker on today instead, because earlier days cannot be
        // chosen.
        if (appointmentDetailPresenter.appointment.getStartDate().getTime() > instance.getTime().getTime()) {
            instance.setTime(appointmentDetailPresenter.appointment.getStartDate());
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(appointmentDetailPresenter.context, appointmentDetailPresenter.startDateSetListener, instance.get(1), instance.get(2), instance.get(5));
        // Days before today cannot be picked
        Calendar instance2 = Calendar.getInstance();
        // Clearing hour, minute and second puts the limit at the start of today, so today itself
        // stays selectable.
        instance2.set(11, 0);
        instance2.set(12, 0);
        instance2.set(13, 0);
        datePickerDialog.getDatePicker().setMinDate(instance2.getTimeInMillis());
        datePickerDialog.show();
    }

    StartDateClickListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
