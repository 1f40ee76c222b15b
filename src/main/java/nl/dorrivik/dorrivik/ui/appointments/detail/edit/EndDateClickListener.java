package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class EndDateClickListener implements View.OnClickListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onClick(View view) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar instance = Calendar.getInstance();
        // Opens on today unless the end lies in the future.
        if (appointmentDetailPresenter.appointment.getEndDate().getTime() > instance.getTime().getTime()) {
            instance.setTime(appointmentDetailPresenter.appointment.getEndDate());
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(appointmentDetailPresenter.context, appointmentDetailPresenter.endDateSetListener, instance.get(1), instance.get(2), instance.get(5));
        // If the start lies after the day shown, days before the start cannot be picked. Otherwise
        // the limit is the start of today, as for the start date.
        if (appointmentDetailPresenter.appointment.getStartDate().getTime() > instance.getTime().getTime()) {
            datePickerDialog.getDatePicker().setMinDate(appointmentDetailPresenter.appointment.getStartDate().getTime());
        } else {
            Calendar instance2 = Calendar.getInstance();
            instance2.set(11, 0);
            instance2.set(12, 0);
            instance2.set(13, 0);
            datePickerDialog.getDatePicker().setMinDate(instance2.getTimeInMillis());
        }
        datePickerDialog.show();
    }

    EndDateClickListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
