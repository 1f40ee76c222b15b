/*
 * Holds the appointment being edited as a detached copy and exposes date and time formats and
 * click listeners for the layout to bind. The constructor detaches a managed appointment and asks
 * the server for the latest version. When a reply comes, socketListener reloads that id from Realm
 * on the UI thread and replaces the working copy. Every picker and visibility listener in this
 * package changes the shared appointment field, then calls saveIfValid, which checks the tablet
 * settings and the new flag before sending.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Locale;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.websocket.appointments.GetAppointmentResultHandler;
import nl.dorrivik.dorrivik.websocket.appointments.UpdateAppointmentResultHandler;
import nl.dorrivik.data.models.Appointment;
import nl.dorrivik.websocket2.ResponseCallback;
import nl.malert.mobile.R;

public final class AppointmentDetailPresenter extends BasePresenter<AppointmentDetailFragmentView> implements AppointmentDetailScreen {
    final Realm realm;
    private final TabletConfig settings;
    /**
     * Patterns render day-month-year with a four-digit year, and 24-hour hours and minutes, in the
     * device locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    final boolean isNew;
    /**
     * Every path in this package that assigns it stores an unmanaged object or a copyFromRealm
     * result.
     */
    public Appointment appointment;
    final Navigator host;

    public final View.OnClickListener endDateClickListener = new EndDateClickListener(this);
    public final View.OnClickListener endTimeClickListener = new EndTimeClickListener(this);
    final DatePickerDialog.OnDateSetListener endDateSetListener = new EndDateSetListener(this);
    final TimePickerDialog.OnTimeSetListener endTimeSetListener = new EndTimeSetListener(this);
    public final Context context;
    public final View.OnClickListener startDateClickListener = new StartDateClickListener(this);
    public final View.OnClickListener startTimeClickListener = new StartTimeClickListener(this);
    final DatePickerDialog.OnDateSetListener startDateSetListener = new StartDateSetListener(this);
    final TimePickerDialog.OnTimeSetListener startTimeSetListener = new StartTimeSetListener(this);
    /**
     * Null while the title is filled in; only isValid sets it.
     */
    public String validationError;
    public final View.OnClickListener visibilityClickListener = new VisibilityClickListener(this);
    /**
     * The response text is not read; the listener only uses the reply as a signal to reload the
     * row with the current id. The work runs on the activity's UI thread because Realm instances
     * are tied to the thread that opened them.
     */
    final ResponseCallback socketListener = new ResponseCallback() {
        @Override
        public final void onResponse(String string) {
            AppointmentDetailPresenter.this.host.getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Appointment app = AppointmentDetailPresenter.this.realm.where(Appointment.class).equalTo("Id", AppointmentDetailPresenter.this.appointment.getId()).findFirst();
                    // If no row with this id is stored yet, the working copy stays unchanged.
                    if (app == null) {
                        return;
                    }
                    // Local edits made before the reply are replaced by the stored values.
                    AppointmentDetailPresenter.this.appointment = AppointmentDetailPresenter.this.realm.copyFromRealm(app);
                    AppointmentDetailPresenter.this.notifyChange();
                }
            });
        }
    };

    AppointmentDetailPresenter(Context context, Realm realm, TabletConfig settings, Navigator navigator, Appointment appointment, boolean isNew) {
        this.realm = realm;
        if (appointment.isManaged()) {
            // Detaching lets the listeners change fields directly, without a Realm write
            // transaction.
            this.appointment = realm.copyFromRealm(appointment);
        } else {
            this.appointment = appointment;
        }
        this.isNew = isNew;
        this.context = context;
        this.host = navigator;
        this.settings = settings;
        // Sent once for every presenter created, and again on each updateAppointment call from the
        // fragment.
        GetAppointmentResultHandler.sendGetAppointment(this.appointment.getId(), this.socketListener);
    }

    // On tablets, changes to an existing appointment are saved right away
    public final void saveIfValid() {
        // New appointments, and all appointments on phones, are sent only through the fragment's
        // save menu action.
        if ((this.settings.isLargeTablet || this.settings.isTablet) && !this.isNew && isValid()) {
            UpdateAppointmentResultHandler.sendUpdateAppointment(this.context, this.appointment);
        }
    }

    public final boolean isValid() {
        // An empty or null title sets the message and returns false without checking the dates.
        this.validationError = TextUtils.isEmpty(this.appointment.getTitle()) ? this.context.getString(R.string.validation_not_empty) : null;
        // The notification fires on success too, so a previous message is cleared.
        notifyPropertyChanged(47);
        if (this.validationError != null) {
            return false;
        }
        // Equal times pass. Example: start 10:00 with end 10:00 is valid, but end 09:00 is not. A
        // date-order failure returns false while validationError stays null.
        boolean z = this.appointment.getEndDate().getTime() >= this.appointment.getStartDate().getTime();
        return z;
    }
}
