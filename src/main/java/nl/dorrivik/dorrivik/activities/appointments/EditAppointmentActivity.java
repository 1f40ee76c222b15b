/*
 * Hosts an EditAppointmentActivityFragment in a separate screen and adds the save, edit and delete
 * actions around it. It reads the APPOINTMENT id and the NEW_APPOINTMENT flag from the intent. On
 * first creation it builds the fragment from them; after recreation it reuses the fragment the
 * FragmentManager restored. Save runs the fragment's validations and, when they all pass, saves
 * and finishes. Delete sends a delete request for the fragment's appointment and finishes.
 */
package nl.dorrivik.dorrivik.activities.appointments;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.websocket.appointments.DeleteAppointmentResultHandler;
import nl.malert.mobile.R;

public class EditAppointmentActivity extends BaseActivity {

    /**
     * Read from the intent in every onCreate, so it survives recreation. It picks the title and
     * which menu is inflated.
     */
    private boolean newAppointment;

    private EditAppointmentActivityFragment editFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit_appointment);
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));

        final String appointmentId = this.getIntent().getStringExtra("nl.dorrivik.dorrivik.activities.appointments.APPOINTMENT");
        this.newAppointment = this.getIntent().getBooleanExtra("nl.dorrivik.dorrivik.activities.appointments.NEW_APPOINTMENT", false);
        if (this.newAppointment) {
            this.setTitle(this.getString(R.string.title_activity_new_event));
        }
        // A saved state means the FragmentManager has already restored the fragment; adding
        // another would put two fragments in R.id.detail.
        if (savedInstanceState == null) {
            this.editFragment = new EditAppointmentActivityFragment();

            final Bundle arguments = new Bundle();
            arguments.putString("nl.dorrivik.dorrivik.activities.appointments.APPOINTMENT", appointmentId);
            arguments.putBoolean("nl.dorrivik.dorrivik.activities.appointments.NEW_APPOINTMENT", this.newAppointment);
            this.editFragment.setArguments(arguments);
            this.getSupportFragmentManager().beginTransaction()
                    .add(R.id.detail, this.editFragment)
                    .commit();
        } else {
            // Recovers the restored fragment so the menu actions can reach it.
            this.editFragment = (EditAppointmentActivityFragment) this.getSupportFragmentManager()
                    .findFragmentById(R.id.detail);
        }
    }

    /**
     * Get app functions that the current user must have to be able to access this activity
     *
     * @return Any of these functions will allow the user to access this activity.
     */
    @Override
    protected final List<PermissionManager.Function> getRequiredPermissions() {
        final ArrayList<PermissionManager.Function> functions = new ArrayList<>();
        functions.add(PermissionManager.Function.AGENDA);
        functions.add(PermissionManager.Function.AGENDA_OWN);
        return functions;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (this.newAppointment) {
            // menu_save is used for new appointments and menu_edit for existing ones; both are
            // handled in onOptionsItemSelected.
            this.getMenuInflater().inflate(R.menu.menu_save, menu);
        } else {
            this.getMenuInflater().inflate(R.menu.menu_edit, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Save the appointment
            final EditAppointmentActivityFragment fragment = this.editFragment;

            // Validate start and end time
            boolean valid = fragment.validateStartTime();
            // &= still runs validateEndTime when the start time is invalid, so both fields can
            // show their errors at once.
            valid &= fragment.validateEndTime();

            // Validate the other fields
            if (fragment.mTitleEditText.getText().length() == 0) {
                // An empty title marks the field with an error and fails the validation.
                fragment.mTitleEditText.setError(fragment.getString(R.string.validation_not_empty));
                valid = false;
            }

            // Saving and finishing happen only when every check passed; otherwise the screen stays
            // open with the errors shown.
            if (valid) {
                fragment.saveAppointment();
            }

            if (valid) {
                this.finish();
            }
        } else if (item.getItemId() == R.id.action_delete) {
            // Uses the id of the fragment's appointment and finishes without waiting for the
            // result.
            DeleteAppointmentResultHandler.sendDeleteAppointment(this.editFragment.appointment.getId());
            this.finish();
        }
        // super is called for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final PermissionManager.Function getRequiredFunction() {
        return null;
    }
}
