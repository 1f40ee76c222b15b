/*
 * Robolectric tests for the appointments tile, run on a CareSession that logs in before each test
 * and stops after it. The first test walks a full cycle: open an appointment from the list, rename
 * and save it, add a new one, then delete the renamed one. Each step waits until the overview
 * shows the change. The second test checks that an empty title blocks saving, and that moving the
 * start date through the date picker moves the end by the same amount. The third formats a range
 * of exactly one year directly through an AppointmentItem.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nl.dorrivik.dorrivik.CareSession;
import nl.dorrivik.dorrivik.ui.appointments.detail.AppointmentDetailActivity;
import nl.dorrivik.dorrivik.ui.appointments.detail.edit.AppointmentDetailFragment;
import nl.dorrivik.dorrivik.ui.appointments.overview.list2.AppointmentItem;
import nl.dorrivik.data.models.Appointment;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppointmentOverviewActivityTest {
    private CareSession session;

    @Before
    public void setUp() throws Exception {
        session = CareSession.login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Searches the activity's whole window for a view showing this text; null when none does.
     */
    private static View shown(android.app.Activity activity, String text) {
        return CareSession.find(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void appointmentsAreListedViewedEditedAndDeleted() throws Exception {
        AppointmentOverviewActivity overview = session.openTile("appointments", AppointmentOverviewActivity.class);
        // The list is filled from the server asynchronously, so the test waits for the row before
        // clicking it.
        CareSession.waitFor(() -> shown(overview, "Doctor") != null);

        ((View) shown(overview, "Doctor").getParent()).performClick();
        // The row click should start the detail screen, which the test then takes over from the
        // overview.
        AppointmentDetailActivity detail = CareSession.next(overview, AppointmentDetailActivity.class);
        CareSession.waitFor(() -> shown(detail, "Health centre, Kerkstraat 1") != null);
        ((EditText) shown(detail, "Doctor")).setText("Dentist");
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_save);
        // Saving finishes the detail screen, and the overview shows the new title in place of the
        // old.
        CareSession.waitFor(() -> detail.isFinishing() && shown(overview, "Dentist") != null);

        // The add action opens the same detail screen with an empty appointment.
        Shadows.shadowOf(overview).clickMenuItem(R.id.action_add_new);
        AppointmentDetailActivity added = CareSession.next(overview, AppointmentDetailActivity.class);
        ((EditText) shown(added, added.getString(R.string.layout_title))).setText("Hairdresser");
        Shadows.shadowOf(added).clickMenuItem(R.id.action_save);
        CareSession.waitFor(() -> added.isFinishing() && shown(overview, "Hairdresser") != null);

        ((View) shown(overview, "Dentist").getParent()).performClick();
        AppointmentDetailActivity dentist = CareSession.next(overview, AppointmentDetailActivity.class);
        Shadows.shadowOf(dentist).clickMenuItem(R.id.action_delete);
        // Deleting finishes the detail screen and removes only that row.
        CareSession.waitFor(() -> dentist.isFinishing() && shown(overview, "Dentist") == null);
        // The other appointment survives the delete.
        assertTrue(shown(overview, "Hairdresser") != null);
    }

    @Test
    public void aNewAppointmentNeedsATitleAndItsEndMovesWithItsStart() throws Exception {
        AppointmentOverviewActivity overview = session.openTile("appointments", AppointmentOverviewActivity.class);
        Shadows.shadowOf(overview).clickMenuItem(R.id.action_add_new);
        AppointmentDetailActivity added = CareSession.next(overview, AppointmentDetailActivity.class);
        CareSession.waitFor(() -> true);
        EditText title = (EditText) shown(added, added.getString(R.string.layout_title));
        Shadows.shadowOf(added).clickMenuItem(R.id.action_save);
        // Saving with an empty title must keep the screen open.
        assertFalse(added.isFinishing());
        CareSession.waitFor(() -> title.getError() != null);
        // The title field reports the not-empty validation text as its error.
        assertEquals(added.getString(R.string.validation_not_empty), String.valueOf(title.getError()));

        // Moving the start three days on takes the end along.
        Appointment appointment = ((AppointmentDetailFragment) added.getSupportFragmentManager().findFragmentById(R.id.fragment)).getAppointment();
        // Kept to check that the length does not change; for example, a start of 10:00 and an end
        // of 11:00 give 3,600,000 ms.
        long duration = appointment.getEndDate().getTime() - appointment.getStartDate().getTime();
        // The start field shows its date as dd-MM-yyyy, so the test finds it by that text.
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Calendar later = Calendar.getInstance();
        later.setTime(appointment.getStartDate());
        // Keeps the start's time of day, including milliseconds, and moves only the date.
        later.add(Calendar.DAY_OF_MONTH, 3);
        // Tapping the start date opens a DatePickerDialog.
        shown(added, day.format(appointment.getStartDate())).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and DatePickerDialog both count months from zero, so the month passes through
        // unchanged.
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CareSession.waitFor(() -> shown(added, day.format(later.getTime())) != null);
        // Only the date moved, so the new start equals later exactly.
        assertEquals(later.getTime(), appointment.getStartDate());
        // The end moved with the start, so the duration is unchanged.
        assertEquals(duration, appointment.getEndDate().getTime() - appointment.getStartDate().getTime());
    }

    @Test
    public void anAppointmentEndingOnTheSameDayAYearLaterShowsBothDates() throws Exception {
        AppointmentOverviewActivity overview = session.openTile("appointments", AppointmentOverviewActivity.class);
        Calendar start = Calendar.getInstance();
        // The range runs from 11 Jan 2027 09:30 to 11 Jan 2028 09:30; clone shares the seconds and
        // milliseconds, so it is exactly one year long.
        start.set(2027, Calendar.JANUARY, 11, 9, 30, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.YEAR, 1);
        AppointmentItem item = new AppointmentItem(overview);
        item.appointment = new Appointment();
        item.appointment.setStartDate(start.getTime());
        item.appointment.setEndDate(end.getTime());
        SimpleDateFormat dateTime = new SimpleDateFormat("EEE dd MMM HH:mm", Locale.getDefault());
        // The same day and month a year apart must still print both ends in full, joined by " - ".
        assertEquals(dateTime.format(start.getTime()) + " - " + dateTime.format(end.getTime()), item.formatDateRange());
    }
}
