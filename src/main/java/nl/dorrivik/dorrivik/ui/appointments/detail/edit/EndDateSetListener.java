package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar instance = Calendar.getInstance();
        // The end keeps its time of day and the start is untouched. A date before the start makes
        // isValid fail, so nothing is saved.
        instance.setTime(appointmentDetailPresenter.appointment.getEndDate());
        instance.set(1, year);
        instance.set(2, month);
        instance.set(5, dayOfMonth);
        appointmentDetailPresenter.appointment.setEndDate(instance.getTime());
        appointmentDetailPresenter.notifyPropertyChanged(24);
        appointmentDetailPresenter.notifyPropertyChanged(74);
        appointmentDetailPresenter.saveIfValid();
    }

    EndDateSetListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
