package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar instance = Calendar.getInstance();
        // Only the end's hour and minute change; the date stays. An end before the start makes
        // isValid fail, so saveIfValid sends nothing.
        instance.setTime(appointmentDetailPresenter.appointment.getEndDate());
        instance.set(11, hour);
        instance.set(12, minute);
        appointmentDetailPresenter.appointment.setEndDate(instance.getTime());
        appointmentDetailPresenter.notifyPropertyChanged(25);
        appointmentDetailPresenter.notifyPropertyChanged(74);
        appointmentDetailPresenter.saveIfValid();
    }

    EndTimeSetListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
