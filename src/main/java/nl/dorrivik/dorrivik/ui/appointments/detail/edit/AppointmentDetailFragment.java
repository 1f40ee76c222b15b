/*
 * Edits one appointment on screen: it reads the appointment and a new-or-existing flag from its
 * arguments, opens a Realm, and passes all three to an AppointmentDetailPresenter in
 * createViewModel, so those fields must already be filled when that method runs. After that, menu
 * actions and results from the visibility selector are forwarded to the presenter's working copy.
 * Save sends an update only when validation passes, and delete sends just the id. The Realm opened
 * here lives until onDestroy.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.visibility.selector.SelectionPresenter;
import nl.dorrivik.dorrivik.websocket.appointments.DeleteAppointmentResultHandler;
import nl.dorrivik.dorrivik.websocket.appointments.GetAppointmentResultHandler;
import nl.dorrivik.dorrivik.websocket.appointments.UpdateAppointmentResultHandler;
import nl.dorrivik.data.models.Appointment;
import nl.dorrivik.data.models.RealmString;
import nl.malert.mobile.R;

public final class AppointmentDetailFragment extends TransitionFragment implements AppointmentDetailFragmentView {
    private Appointment appointment;
    private boolean isNew;
    private Realm realm;

    /**
     * Stores the appointment as a parcelable and the flag in the arguments bundle, under the same
     * keys that onViewModelReady reads back, so a fragment the platform recreates gets the same
     * data.
     */
    public static AppointmentDetailFragment newInstance(Appointment appointment, boolean isNew) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_appointment", appointment);
        bundle.putBoolean("param_is_new", isNew);
        AppointmentDetailFragment appointmentDetailFragment = new AppointmentDetailFragment();
        appointmentDetailFragment.setArguments(bundle);
        return appointmentDetailFragment;
    }

    @Override
    protected final void onViewModelReady(Bundle bundle) {
        super.onViewModelReady(bundle);
        // The presenter receives this same Realm instance in createViewModel, and onDestroy closes
        // it.
        this.realm = Dorrivik.getRealm();
        if (getArguments() != null) {
            this.appointment = (Appointment) getArguments().getParcelable("param_appointment");
            // With no stored flag the default is the current field value, which is false on a
            // fresh instance.
            this.isNew = getArguments().getBoolean("param_is_new", this.isNew);
        }
    }

    @Override
    public final void onDestroy() {
        this.realm.close();
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppointmentDetailPresenter appointmentDetailPresenter = (AppointmentDetailPresenter) this.viewModel;
        // Request code 0 is the visibility selector
        if (requestCode == 0) {
            // Only RESULT_OK applies the choice. Cancelling keeps the previous visibility and list.
            if (resultCode == Activity.RESULT_OK) {
                // The list is cleared before the new type is set, so a new selection replaces the
                // old names instead of adding to them. Switching to any other type also leaves the
                // list empty. Example: visibleTo [a, b] and a result of "Selected" with [c] gives
                // [c].
                appointmentDetailPresenter.appointment.getVisibleTo().clear();
                appointmentDetailPresenter.appointment.setVisibility(data.getStringExtra("param_selected_type"));
                if ("Selected".equals(appointmentDetailPresenter.appointment.getVisibility())) {
                    // Only the "Selected" type reads a list of names from the result intent.
                    for (String realmString : SelectionPresenter.readSelectedItems(data)) {
                        appointmentDetailPresenter.appointment.getVisibleTo().add(new RealmString(realmString));
                    }
                }
                appointmentDetailPresenter.notifyPropertyChanged(84);
                // On tablets an existing appointment is sent right away. Otherwise the change
                // waits for the save menu action.
                appointmentDetailPresenter.saveIfValid();
            }
        }
    }

    /**
     * A Realm-managed appointment is replaced by an unmanaged copy, so later field edits do not
     * need a write transaction. The server is then asked for the latest version, and the
     * presenter's socketListener swaps in the stored copy when the reply arrives.
     */
    public final void updateAppointment(Appointment appointment) {
        AppointmentDetailPresenter appointmentDetailPresenter = (AppointmentDetailPresenter) this.viewModel;
        if (appointment.isManaged()) {
            appointmentDetailPresenter.appointment = appointmentDetailPresenter.realm.copyFromRealm(appointment);
        } else {
            appointmentDetailPresenter.appointment = appointment;
        }
        GetAppointmentResultHandler.sendGetAppointment(appointmentDetailPresenter.appointment.getId(), appointmentDetailPresenter.socketListener);
        appointmentDetailPresenter.notifyChange();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // New appointments get the save menu and existing ones get the edit menu. The choice uses
        // the presenter's flag, not the fragment's field.
        if (((AppointmentDetailPresenter) this.viewModel).isNew) {
            menuInflater.inflate(R.menu.menu_save, menu);
        } else {
            menuInflater.inflate(R.menu.menu_edit, menu);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        AppointmentDetailPresenter appointmentDetailPresenter = (AppointmentDetailPresenter) this.viewModel;
        if (menuItem.getItemId() == R.id.action_save) {
            // isValid also sets the validation message, so a rejected save shows the message
            // instead of sending.
            if (appointmentDetailPresenter.isValid()) {
                UpdateAppointmentResultHandler.sendUpdateAppointment(appointmentDetailPresenter.context, appointmentDetailPresenter.appointment);
            }
            return true;
        }
        if (menuItem.getItemId() == R.id.action_delete) {
            // Only the id is sent for a delete. Every other item is also reported as handled by
            // returning true.
            DeleteAppointmentResultHandler.sendDeleteAppointment(appointmentDetailPresenter.appointment.getId());
        }
        return true;
    }

    /**
     * The appointment as edited on screen: the presenter swaps in the server's copy when it arrives.
     */
    public final Appointment getAppointment() {
        return ((AppointmentDetailPresenter) this.viewModel).appointment;
    }

    /**
     * Runs the presenter's check, which also refreshes its validationError as a side effect.
     */
    public final boolean isValid() {
        return ((AppointmentDetailPresenter) this.viewModel).isValid();
    }

    @Override
    protected final Presenter createViewModel() {
        // The fields filled in onViewModelReady are passed here, together with the sync manager as
        // the tablet settings.
        return new AppointmentDetailPresenter(getContext(), this.realm, Dorrivik.getSyncManager(), new FragmentNavigator(this), this.appointment, this.isNew);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_appointment_detail;
    }
}
