/*
 * Applies a picked day to the appointment's end while keeping its time of day. It then refreshes
 * the bound fields and tries a save.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        AppointmentDetailPresenter appointmentDetailPresenter = this.presenter;
        Calendar calendar = Calendar.getInstance();
        // Because the calendar starts from the current end, only year, month (zero-based, as the
        // picker gives it) and day change. Example: 14:30 on the 3rd, picked day 5, becomes 14:30
        // on the 5th.
        calendar.setTime(appointmentDetailPresenter.appointment.getEndDate());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        appointmentDetailPresenter.appointment.setEndDate(calendar.getTime());
        appointmentDetailPresenter.notifyPropertyChanged(24);
        appointmentDetailPresenter.notifyPropertyChanged(74);
        // Saves only on tablets, for existing appointments whose end is not before the start.
        appointmentDetailPresenter.saveIfValid();
    }

    EndDateSetListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
