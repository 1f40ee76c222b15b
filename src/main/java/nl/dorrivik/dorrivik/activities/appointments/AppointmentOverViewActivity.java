/*
 * Shows the appointments whose EndDate lies after the moment of the query, sorted by StartDate,
 * and switches between an empty-state layout and the content container. The list itself lives in
 * AppointmentOverViewActivityFragment, which reports clicks back through onSelected and
 * onDeselected. In single-pane mode a selection starts EditAppointmentActivity; otherwise an
 * EditAppointmentActivityFragment is placed in the R.id.detail container. A Realm change listener
 * keeps the visibility and the detail pane in step with the query results; it is attached in
 * onResume and removed in onPause. The Realm opened in onCreate is closed in onDestroy, so the
 * results must not be touched after that.
 */
package nl.dorrivik.dorrivik.activities.appointments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.data.models.Appointment;
import nl.malert.mobile.R;

/**
 * Activity to show all appointments in a user friendly list.
 */
public class AppointmentOverViewActivity extends BaseActivity implements
        AppointmentSelectionListener {

    /**
     * Assigned by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.content_container)
    protected LinearLayout mContentContainer;

    /**
     * Shown instead of mContentContainer when the query returns no appointments; the two are
     * always set to opposite visibilities.
     */
    @BindView(R.id.appointment_overview_no_appointments)
    protected LinearLayout mNoAppointmentsLayout;

    /**
     * Obtained in onCreate and closed in onDestroy; the appointments results are only valid while
     * it is open.
     */
    private Realm realm;
    /**
     * Replaced with a new fragment each time the detail pane is filled in two-pane mode.
     */
    private EditAppointmentActivityFragment detailFragment;
    /**
     * Live Realm results: Realm refreshes them and calls changeListener while it is registered.
     */
    private RealmResults<Appointment> appointments;
    /**
     * In two-pane mode an empty result removes the detail fragment, and a non-empty one makes sure
     * the detail pane shows a listed appointment. For example, with results [A, B] and the detail
     * pane showing C, which has ended or been deleted, counting Id == C gives 0, so onSelected(A's
     * id) replaces the pane.
     */
    private final RealmChangeListener<RealmResults<Appointment>> changeListener = new RealmChangeListener() {
        /**
         * Called when the managed Realm collection is updated.
         */
        @Override
        public final void onChange(final Object o) {
            final RealmResults<Appointment> appointments = (RealmResults<Appointment>) o;
            // Visibility is recomputed on every change, so the empty-state layout appears as soon
            // as the last appointment drops out.
            AppointmentOverViewActivity.this.mContentContainer.setVisibility(AppointmentOverViewActivity.this.appointments.size() > 0 ? View.VISIBLE : View.GONE);
            AppointmentOverViewActivity.this.mNoAppointmentsLayout.setVisibility(AppointmentOverViewActivity.this.appointments.size() == 0 ? View.VISIBLE : View.GONE);

            if (!Dorrivik.getSyncManager().singlePane) {
                if (AppointmentOverViewActivity.this.appointments.size() == 0) {
                    // Hides the soft keyboard using the content container's window token before
                    // the detail editor is removed.
                    InputMethodManager imm = (InputMethodManager) AppointmentOverViewActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(AppointmentOverViewActivity.this.mContentContainer.getWindowToken(), 0);

                    final EditAppointmentActivityFragment current = (EditAppointmentActivityFragment) AppointmentOverViewActivity.this.getSupportFragmentManager()
                            .findFragmentById(R.id.detail);
                    if (current != null) {
                        AppointmentOverViewActivity.this.getSupportFragmentManager()
                                .beginTransaction()
                                .remove(current)
                                .commit();
                    }
                } else if (!Dorrivik.getSyncManager().singlePane) {
                    final EditAppointmentActivityFragment fragment = (EditAppointmentActivityFragment) AppointmentOverViewActivity.this.getSupportFragmentManager()
                            .findFragmentById(R.id.detail);
                    if (fragment == null) {
                        // No detail fragment is attached yet, so the first appointment in
                        // StartDate order is shown.
                        AppointmentOverViewActivity.this.onSelected(appointments.first().getId());
                    } else if (fragment.appointment.getId() != null && appointments.where().equalTo("Id", fragment.appointment.getId()).count() == 0L) {
                        // Selected appointment is not longer available in the list, select another appointment
                        AppointmentOverViewActivity.this.onSelected(appointments.first().getId());
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_appointment_over_view);
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));

        ButterKnife.bind(this);

        this.realm = Dorrivik.getRealm();

        // new Date() is evaluated once, so the cutoff is the time of onCreate rather than the time
        // of each later update.
        this.appointments = this.realm.where(Appointment.class)
                .greaterThan("EndDate", new Date())
                .findAllSorted("StartDate");
        // Set here as well because the change listener is only attached in onResume and runs only
        // when the results change.
        this.mContentContainer.setVisibility(this.appointments.size() > 0 ? View.VISIBLE : View.GONE);
        this.mNoAppointmentsLayout.setVisibility(this.appointments.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The binding class wires this to the R.id.appointment_overview_create_appointment button.
     */
    @OnClick
    protected void onCreateAppointment() {
        // Takes the same path as the add action in the options menu.
        this.getComponent();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so the listener is only active while the
        // activity is in the foreground and is never registered twice.
        this.appointments.removeChangeListener(this.changeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.appointments.addChangeListener(this.changeListener);
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy; the appointments results from this Realm become unusable
        // afterwards.
        this.realm.close();

        super.onDestroy();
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
        // Adds the action_add_new item that onOptionsItemSelected handles.
        this.getMenuInflater().inflate(R.menu.menu_add_white, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Opens the new-appointment editor; the call still falls through to super for every item.
        if (item.getItemId() == R.id.action_add_new) {
            this.getComponent();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callback for when an item has been selected.
     *
     * @param appointmentId This is the ID of the selected item / appointment
     */
    @Override
    public final void onSelected(final String appointmentId) {
        // Single-pane mode passes the id as a string extra to a separate activity. Two-pane mode
        // replaces the detail fragment with arguments carrying the id and NEW_APPOINTMENT set to
        // false.
        if (Dorrivik.getSyncManager().singlePane) {
            final Intent intent = new Intent(this, EditAppointmentActivity.class);
            intent.putExtra("nl.dorrivik.dorrivik.activities.appointments.APPOINTMENT", appointmentId);
            this.startActivity(intent);
        } else {
            this.detailFragment = new EditAppointmentActivityFragment();

            final Bundle arguments = new Bundle();
            arguments.putString("nl.dorrivik.dorrivik.activities.appointments.APPOINTMENT", appointmentId);
            arguments.putBoolean("nl.dorrivik.dorrivik.activities.appointments.NEW_APPOINTMENT", false);
            this.detailFragment.setArguments(arguments);
            this.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.detail, this.detailFragment)
                    .commit();
        }
    }

    /**
     * Separate method for adding a new component, so we can reuse it in 2 places.
     */
    private void getComponent() {
        // A fresh, unsaved Appointment whose visibility is set to "All".
        final Appointment appointment = new Appointment();
        appointment.setVisibility("All");

        if (Dorrivik.getSyncManager().singlePane) {
            final Intent intent = new Intent(this, EditAppointmentActivity.class);
            // The Appointment object itself goes into the APPOINTMENT extra, together with
            // NEW_APPOINTMENT set to true.
            intent.putExtra("nl.dorrivik.dorrivik.activities.appointments.APPOINTMENT", appointment);
            intent.putExtra("nl.dorrivik.dorrivik.activities.appointments.NEW_APPOINTMENT", true);
            this.startActivity(intent);
        } else {
            // Forces the content container visible so the detail pane can show the new appointment
            // even while the list is empty.
            this.mContentContainer.setVisibility(View.VISIBLE);
            this.mNoAppointmentsLayout.setVisibility(View.GONE);

            this.detailFragment = new EditAppointmentActivityFragment();

            final Bundle arguments = new Bundle();
            arguments.putParcelable("nl.dorrivik.dorrivik.activities.appointments.APPOINTMENT", appointment);
            arguments.putBoolean("nl.dorrivik.dorrivik.activities.appointments.NEW_APPOINTMENT", true);
            this.detailFragment.setArguments(arguments);
            this.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.detail, this.detailFragment)
                    .commit();
        }
        // Clears the list's selection highlight in both modes. It requires the list fragment to be
        // attached at R.id.fragment; a null lookup would throw here.
        this.checkPermissions().adapter.setSelectedId(null);
    }

    /**
     * Callback for when an item is deselected
     *
     * @param appointmentId This is the ID of the selected item / appointment
     */
    @Override
    public final void onDeselected(final String appointmentId) {
        // Sets the adapter's selected id to the given id, using the same list fragment lookup as
        // getComponent.
        final AppointmentOverViewActivityFragment fragment = this.checkPermissions();
        fragment.adapter.setSelectedId(appointmentId);
    }

    /**
     * Returns the list fragment found in the R.id.fragment container, cast to its type, so callers
     * can reach its adapter.
     */
    private AppointmentOverViewActivityFragment checkPermissions() {
        return (AppointmentOverViewActivityFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
    }

    /**
     * Whether a tutorial is available for this activity.
     */
    @Override
    public final boolean isTutorialsEnabled() {
        return true;
    }

    /**
     * A key for the tutorial of this activity.
     */
    @Override
    public final String getTutorialKey() {
        return "tutorial_mijn afspraken.html";
    }
}
