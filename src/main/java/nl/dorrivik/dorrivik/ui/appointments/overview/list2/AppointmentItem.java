/*
 * View model for one appointment row. The adapter writes appointment and selected before each
 * bind, and the two click listeners route row and action taps through the owning holder's
 * callback. formatDateRange builds the row's date text.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview.list2;

import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.Appointment;

public final class AppointmentItem extends BasePresenter<AppointmentHolder>
        implements AppointmentItemView  {

    public boolean selected;
    public Appointment appointment;
    /**
     * Each item owns its formatters, which use the default locale captured at construction.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd MMM", Locale.getDefault());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("EEE dd MMM HH:mm", Locale.getDefault());
    public View.OnClickListener selectListener = new SelectClickListener(this);
    public View.OnClickListener actionListener = new ActionClickListener(this);
    private final Context context;

    public AppointmentItem(Context context) {
        this.context = context;
    }

    /**
     * view is the holder this item is attached to; a click is dropped if no callback has been set.
     */
    final void onSelectClicked() {
        AppointmentHolder holder = view;
        if (holder.callback != null) {
            holder.callback.onSelected(appointment);
        }
    }

    final void onActionClicked() {
        AppointmentHolder holder = view;
        if (holder.callback != null) {
            holder.callback.onAction(appointment);
        }
    }

    /**
     * Requires appointment to be set. Start and end count as one day only when both day of year
     * and year match in the default time zone, so the same calendar day in different years still
     * shows a range.
     */
    public final String formatDateRange()
    {
        String result="";

        if (appointment.isWholeDay())
        {
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(appointment.getStartDate());

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(appointment.getEndDate());

            if (startCal.get(Calendar.DAY_OF_YEAR) != endCal.get(Calendar.DAY_OF_YEAR)
                    || startCal.get(Calendar.YEAR) != endCal.get(Calendar.YEAR))
            {
                // start and end are not on the same day

                result = String.format("%s - %s", dateFormat.format(appointment.getStartDate().getTime()), dateFormat.format(appointment.getEndDate().getTime()));
            }
            else
            {
                // Whole-day appointment on a single day: only the date, with no times.
                result = dateFormat.format(appointment.getStartDate().getTime());
            }
        }
        else
        {
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(appointment.getStartDate());

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(appointment.getEndDate());

            if (startCal.get(Calendar.DAY_OF_YEAR) != endCal.get(Calendar.DAY_OF_YEAR)
                    || startCal.get(Calendar.YEAR) != endCal.get(Calendar.YEAR))
            {
                // start and end are not on the same day

                result = String.format("%s - %s", dateTimeFormat.format(appointment.getStartDate().getTime()), dateTimeFormat.format(appointment.getEndDate().getTime()));
            }
            else
            {
                // Timed appointment on a single day: the date once, then both times, for example
                // "<date> | 09:00 - 10:30".
                result = String.format("%s | %s - %s", dateFormat.format(appointment.getStartDate().getTime()), timeFormat.format(appointment.getStartDate().getTime()), timeFormat.format(appointment.getEndDate().getTime()));
            }
        }

        return result;
    }
}
