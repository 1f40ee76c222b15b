/*
 * One test that follows an SOS raised by the care-receiver account. It logs in through
 * StandInLogin, waits for the websocket, the services and the SOS_ACTIVATE permission, opens the
 * dashboard and presses SOS. It then grants the location permission the dialog asks for, presses
 * the mayday button and runs the LocationService that the press starts. GPS fixes are fed in
 * through AlarmTestSupport.gpsFix, and the server is polled until each latitude has reached the
 * gateway. The login is kept in a field so tearDown can stop it even when the test fails midway.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.StandInLogin;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.activities.fragments.DashboardLauncherFragment;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.service.AlarmTestSupport;
import nl.dorrivik.dorrivik.service.LocationService;
import nl.dorrivik.data.models.Services;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SosAlarmDialogTest {
    private StandInLogin login;

    @After
    public void tearDown() {
        if (login != null) {
            login.stop();
        }
    }

    /** The care receiver raises an SOS from the dashboard, granting the location on the way; the phone's fixes reach the gateway. */
    @Test
    public void theCareReceiverRaisesAnSosAndIsTracked() throws Exception {
        login = new StandInLogin();
        login.email = ServerStandIn.CARE_RECEIVER_EMAIL;
        MainActivity main = login.logIn(false).get();
        Dorrivik app = (Dorrivik) main.getApplication();
        // SOS is pressed only after all three hold: the websocket is open, services are synced,
        // and the SOS_ACTIVATE permission is granted.
        assertTrue(StandInLogin.waitFor(() -> StandInLogin.websocketOpen() && Dorrivik.getRealm().where(Services.class).count() > 0
                && app.getPermissionManager().hasPermission(PermissionManager.Function.SOS_ACTIVATE)));
        main.onIconSelected(R.id.toolbar_dashboard_action);
        StandInLogin.idle();
        ((DashboardLauncherFragment) main.getSupportFragmentManager().findFragmentById(R.id.dorrivik_drawer_content)).onSosPressed();
        StandInLogin.idle();
        SosAlarmDialog dialog = (SosAlarmDialog) main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        // Mayday starts disabled while the location permission is still unanswered.
        assertFalse(dialog.mMaydayButton.isEnabled());

        // The dialog asks for the location; the user allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The permission is granted on the app's shadow and also passed to the activity's
        // callback, so later permission checks and the dialog's listener agree.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(dialog.mMaydayButton.isEnabled());

        // A fix is placed before mayday so that the tracking has a position to send right away.
        AlarmTestSupport.gpsFix(52.09, 5.12);
        dialog.mMaydayButton.performClick();
        Intent tracking = shadowOf(app).getNextStartedService();
        // Robolectric only records the startService intent, so the service is built from it and
        // its onStartCommand is run by hand.
        LocationService service = Robolectric.buildService(LocationService.class, tracking).create().startCommand(0, 1).get();
        // The gateway confirms: the phone says the alarm was sent
        assertTrue(StandInLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Uw SOS-alarm is verstuurd.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        // The first fix's latitude must reach the gateway; the second fix then shows that tracking
        // keeps sending new positions.
        assertTrue(StandInLogin.waitFor(() -> AlarmTestSupport.atGateway(login.server, 52.09)));
        AlarmTestSupport.gpsFix(52.1, 5.13);
        assertTrue(StandInLogin.waitFor(() -> AlarmTestSupport.atGateway(login.server, 52.1)));
        // While the alarm is active the gateway lets the tracking go on
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
