package nl.dorrivik.dorrivik.activities.tutorial;

import static nl.dorrivik.dorrivik.PeopleSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import nl.dorrivik.dorrivik.PeopleSession;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.activities.contact.MyNotificationsActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorialJobTest {
    private ServerStandIn server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = PeopleSession.startServer();
        main = PeopleSession.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** #51: a screen's help menu shows its tutorial; the helpdesk button calls the helpdesk. */
    @Test
    public void helpMenuShowsTheTutorialAndCallsTheHelpdesk() {
        // ACTION_CALL needs CALL_PHONE, so the permission is granted before the helpdesk button is
        // pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + main.getString(R.string.tutorial_helpdesk_phone)));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        // Registers a dialer for exactly this call intent, so the shadow package manager can
        // resolve it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(call, dialer);
        // The contacts screen is built directly, not through the drawer of the main screen.
        MyNotificationsActivity contacts = Robolectric.buildActivity(MyNotificationsActivity.class).setup().get();
        assertTrue(shadowOf(contacts).clickMenuItem(R.id.action_tutorials));
        // Runs the work the menu click posted, so the tutorial dialog exists before it is looked
        // up.
        idle();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tutorial.findViewById(R.id.htmlview)).getText().toString().contains("Mijn contacten"));
        tutorial.findViewById(R.id.call_helpdesk).performClick();
        Intent started = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        // Comparing the data proves the number dialled is the helpdesk resource, not just that
        // some call was started.
        assertEquals(call.getData(), started.getData());
    }

    /** #51: the first start shows the welcome tutorial with the app's name filled in. */
    @Test
    public void firstStartShowsTheWelcome() {
        // The test takes no action of its own: the dialog checked is whatever was showing last
        // after setUp's login.
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) welcome.findViewById(R.id.htmlview)).getText().toString().contains(main.getString(R.string.app_name)));
    }
}
