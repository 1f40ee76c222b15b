/*
 * Holds the state of the appointment detail screen for its activity, which reads these
 * package-private fields directly instead of calling methods. Everything is fixed at construction
 * except fragment, which the activity assigns in onCreate.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail;

import android.content.Context;

import nl.dorrivik.dorrivik.ui.appointments.detail.edit.AppointmentDetailFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.Appointment;

/**
 * Appointment Detail Presenter.
 */
public final class AppointmentDetailPresenter extends BasePresenter<AppointmentDetailView> implements AppointmentDetailPresenterContract {

    final Appointment appointment;
    final boolean isNew;
    final Context context;
    final Navigator navigator;

    /**
     * Null until the activity's onCreate assigns it, so menu handling depends on onCreate having
     * run first.
     */
    AppointmentDetailFragment fragment;

    AppointmentDetailPresenter(Context context, Navigator navigator, Appointment appointment, boolean isNew) {
        this.appointment = appointment;
        this.context = context;
        this.isNew = isNew;
        this.navigator = navigator;
    }


}
