/*
 * Tests of NotificationOverviewFragment hosted in a plain FragmentActivity, after logging in
 * through AlarmTestSupport against a server seeded with one open alarm. openAlarmAndFind waits for
 * that one row, checks the stored alarm time, taps the row and returns a button of the dialog that
 * opens. Accepting must remove the alarm from Realm and show the empty view, and deferring must
 * show the dispatch-success title. The date test checks that an alarm from today shows only its
 * time. The Realm from setUp is reused by all assertions.
 */
package nl.dorrivik.dorrivik.activities.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nl.dorrivik.data.models.AlarmObjectAlarms;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.service.AlarmTestSupport;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationOverviewFragmentTest {
    private ServerStandIn server;
    private FragmentActivity host;
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        server = AlarmTestSupport.startServer();
        AlarmTestSupport.logIn();
        // MainActivity's toolbar shows the fragment the same way: instantiated by name and put in place.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist when the tests look up the list.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, Fragment.instantiate(host, NotificationOverviewFragment.class.getName())).commitNow();
        realm = Dorrivik.getRealm();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the server's one open alarm in the list, taps it and returns the dialog's button. */
    private View openAlarmAndFind(int buttonId) {
        RecyclerView list = host.findViewById(R.id.notification_list_view);
        // All three must hold: an adapter set, one item, and one row laid out, so getChildAt(0)
        // below is not null.
        AlarmTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // The seed's alarm went off an hour before the server started; the app reads its time in seconds
        assertEquals(System.currentTimeMillis() / 1000 - 3600, realm.where(AlarmObjectAlarms.class).findFirst().getTime(), 60);
        list.getChildAt(0).performClick();
        // Tapping the row opens a dialog, and the requested button is looked up in the latest one
        // shown.
        return ShadowAlertDialog.getLatestDialog().findViewById(buttonId);
    }

    @Test
    public void acceptingAnAlarmCancelsItOnTheServer() {
        View accept = openAlarmAndFind(R.id.dialog_alert_accept);
        accept.performClick();

        // Waits until both the alarm is gone from Realm and the button is enabled again, which
        // shows that the cancel round trip has ended.
        AlarmTestSupport.waitFor(() -> realm.where(AlarmObjectAlarms.class).count() == 0 && accept.isEnabled());
        assertTrue(host.findViewById(R.id.notifications_no_notifications).isShown());
    }

    @Test
    public void deferringAnAlarmDispatchesItAndFreesTheButton() {
        View later = openAlarmAndFind(R.id.dialog_alert_later);
        later.performClick();

        AlarmTestSupport.waitFor(later::isEnabled);
        // After deferring, the latest alert dialog must carry the dispatch-success title from the
        // app's strings.
        assertEquals(host.getString(R.string.alarm_dispatch_success_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void anAlarmOfTodayShowsOnlyItsTime() throws Exception {
        RecyclerView list = host.findViewById(R.id.notification_list_view);
        AlarmTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        Calendar then = Calendar.getInstance();
        // The stored time is in seconds, and Calendar wants milliseconds, hence the factor of
        // 1000.
        then.setTimeInMillis(realm.where(AlarmObjectAlarms.class).findFirst().getTime() * 1000);
        // an hour ago is yesterday only in the first hour of the day; that alarm shows its date
        boolean today = then.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // For example, an alarm at 14:05 today must read "14:05", while one from 23:30 yesterday
        // must show the full date and seconds.
        String expected = new SimpleDateFormat(today ? "HH:mm" : "d MMM yyyy HH:mm:ss", Locale.getDefault()).format(then.getTime());
        assertEquals(expected, ((TextView) list.getChildAt(0).findViewById(R.id.notification_date_text_view)).getText().toString());
    }
}
