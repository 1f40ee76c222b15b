/*
 * Shows one appointment in an editable fragment and handles its save and delete menu actions. The
 * launch extras are read in onInitialize, passed into the presenter built by getViewModel, and the
 * presenter then carries the appointment, the new flag, the navigator and the fragment for
 * onCreate and the menu callbacks to share. Saving sends the fragment's edited appointment, while
 * deleting sends the id of the appointment that came in the intent. Both actions close the screen
 * once the message is sent.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import nl.dorrivik.dorrivik.ui.appointments.detail.edit.AppointmentDetailFragment;
import nl.dorrivik.dorrivik.ui.base.MvvmActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.websocket.appointments.DeleteAppointmentResultHandler;
import nl.dorrivik.dorrivik.websocket.appointments.UpdateAppointmentResultHandler;
import nl.dorrivik.data.models.Appointment;
import nl.malert.mobile.R;

public class AppointmentDetailActivity extends MvvmActivity implements AppointmentDetailView {

    /**
     * Filled from the intent in onInitialize. Null when the screen is started without the
     * appointment extra.
     */
    private Appointment appointment;
    /**
     * Defaults to false when the extra is missing, so the screen then shows the edit menu.
     */
    private boolean isNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //insert fragment
        AppointmentDetailPresenter presenter = ((AppointmentDetailPresenter) viewModel);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On a fresh start the fragment is created and added. After recreation the fragment
        // manager has already restored it, so adding again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            presenter.fragment = AppointmentDetailFragment.newInstance(presenter.appointment, presenter.isNew);
            fragmentManager.beginTransaction().add(R.id.fragment, presenter.fragment).commit();
        } else {
            // Re-links the restored fragment so the menu handlers reach the fragment on screen
            // rather than a stale instance.
            presenter.fragment = (AppointmentDetailFragment) fragmentManager.findFragmentById(R.id.fragment);
        }
    }

    /**
     * Creates an intent for the appointment detail screen.
     *
     * @param context     context
     * @param appointment appointment to display
     * @param isNew       whether the appointment is new
     * @return new intent
     */
    public static Intent createIntent(Context context, Appointment appointment, boolean isNew) {
        // The extra keys must match the ones read in onInitialize, or the screen opens with a null
        // appointment and isNew false.
        Intent intent = new Intent(context, AppointmentDetailActivity.class);
        intent.putExtra("param_appointment", appointment);
        intent.putExtra("param_is_new", isNew);
        return intent;
    }

    @Override
    protected final void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        // getViewModel reads these two fields, so they must be set before the presenter is built.
        this.appointment = getIntent().getParcelableExtra("param_appointment");
        this.isNew = getIntent().getBooleanExtra("param_is_new", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        AppointmentDetailPresenter presenter = (AppointmentDetailPresenter) viewModel;
        MenuInflater menuInflater = getMenuInflater();
        // A new appointment gets the save menu, while an existing one gets the edit menu.
        if (presenter.isNew) {
            menuInflater.inflate(R.menu.menu_save_tablet, menu);
        } else {
            menuInflater.inflate(R.menu.menu_edit, menu);
        }
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        AppointmentDetailPresenter presenter = (AppointmentDetailPresenter) viewModel;
        // An invalid form leaves the screen open so the user can correct it, and nothing is sent.
        if (item.getItemId() == R.id.action_save) {
            //validate and update appointment
            if (presenter.fragment.isValid()) {
                //send appointment update
                UpdateAppointmentResultHandler.sendUpdateAppointment(presenter.context, presenter.fragment.getAppointment());
                presenter.navigator.finish();
            }

        } else if (item.getItemId() == R.id.action_delete) {
            //delete appointment
            DeleteAppointmentResultHandler.sendDeleteAppointment(presenter.appointment.getId());
            presenter.navigator.finish();
        }

        // Reports every item as handled, including ones matched by neither branch.
        return true;
    }

    @Override
    protected final Presenter getViewModel() {
        return new AppointmentDetailPresenter(this, new ActivityNavigator(this), appointment, isNew);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_appointment_detail;
    }
}
