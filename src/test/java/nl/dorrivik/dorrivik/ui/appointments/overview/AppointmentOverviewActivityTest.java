package nl.dorrivik.dorrivik.ui.appointments.overview;

import android.view.View;
import android.widget.EditText;

import nl.dorrivik.dorrivik.CareSession;
import nl.dorrivik.dorrivik.ui.appointments.detail.AppointmentDetailActivity;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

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

    private static View shown(android.app.Activity activity, String text) {
        return CareSession.find(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void appointmentsAreListedViewedEditedAndDeleted() throws Exception {
        AppointmentOverviewActivity overview = session.openTile("appointments", AppointmentOverviewActivity.class);
        CareSession.waitFor(() -> shown(overview, "Doctor") != null);

        ((View) shown(overview, "Doctor").getParent()).performClick();
        AppointmentDetailActivity detail = CareSession.next(overview, AppointmentDetailActivity.class);
        CareSession.waitFor(() -> shown(detail, "Health centre, Kerkstraat 1") != null);
        ((EditText) shown(detail, "Doctor")).setText("Dentist");
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_save);
        CareSession.waitFor(() -> detail.isFinishing() && shown(overview, "Dentist") != null);

        Shadows.shadowOf(overview).clickMenuItem(R.id.action_add_new);
        AppointmentDetailActivity added = CareSession.next(overview, AppointmentDetailActivity.class);
        ((EditText) shown(added, added.getString(R.string.layout_title))).setText("Hairdresser");
        Shadows.shadowOf(added).clickMenuItem(R.id.action_save);
        CareSession.waitFor(() -> added.isFinishing() && shown(overview, "Hairdresser") != null);

        ((View) shown(overview, "Dentist").getParent()).performClick();
        AppointmentDetailActivity dentist = CareSession.next(overview, AppointmentDetailActivity.class);
        Shadows.shadowOf(dentist).clickMenuItem(R.id.action_delete);
        CareSession.waitFor(() -> dentist.isFinishing() && shown(overview, "Dentist") == null);
        assertTrue(shown(overview, "Hairdresser") != null);
    }
}
