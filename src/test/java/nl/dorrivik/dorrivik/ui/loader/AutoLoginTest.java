/*
 * Robolectric tests for what the loader does with a stored account after a restart. StandInLogin
 * builds the session before each test and stops it afterwards. With automatic login, the app
 * should reach the main screen and the websocket, and the drawer's device list should be complete.
 * Without automatic login, the loader still sends the user to the login screen. When the loader's
 * new device registration fails, it shows the generic error dialog.
 */
package nl.dorrivik.dorrivik.ui.loader;

import static nl.dorrivik.dorrivik.StandInLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import nl.dorrivik.dorrivik.StandInLogin;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.activities.hardware.HardwareOverViewActivity;
import nl.dorrivik.gridboard2.Launcher;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    private StandInLogin session;

    @Before
    public void setUp() throws Exception {
        session = new StandInLogin();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aStoredAccountWithAutomaticLoginOpensMainWithoutTheLoginScreen() {
        MainActivity main = session.restartWithStoredAccount().get();
        // logged in on the gateway again, and the home grid shows the stand-in's devices
        assertTrue(waitFor(StandInLogin::websocketOpen));
        // The home grid is filled asynchronously, so the test waits until the launcher's model has
        // items.
        assertTrue(waitFor(() -> ((Launcher) main.findViewById(R.id.launcher)).getModel().items.size() > 0));
    }

    @Test
    public void afterARestartTheDrawersDeviceListShowsEveryDevice() {
        MainActivity main = session.restartWithStoredAccount().get();
        ListView drawer = main.findViewById(R.id.dorrivik_left_drawer);
        // Clicks the drawer's first entry, which should start the device overview.
        drawer.performItemClick(null, 0, drawer.getAdapter().getItemId(0));
        StandInLogin.idle();
        // The click only records the started intent; the test builds the activity from it.
        ActivityController<HardwareOverViewActivity> devices = Robolectric.buildActivity(HardwareOverViewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Seven rows are expected: every device, not just part of them.
        assertEquals(7, ((RecyclerView) devices.get().findViewById(R.id.my_hardware_list_view)).getAdapter().getItemCount());
        devices.close();
    }

    @Test
    public void withoutAutomaticLoginTheStoredAccountStillGoesThroughTheLoginScreen() {
        // Passing false restarts without automatic login.
        LoaderActivity loader = session.restartAfterLogIn(false).get();
        // The login screen is started for a result, so it is read from the for-result queue.
        ShadowActivity.IntentForResult login = shadowOf(loader).getNextStartedActivityForResult();
        assertEquals(AuthenticatorActivity.class.getName(), login.intent.getComponent().getClassName());
    }

    @Test
    public void whenRegisteringTheDeviceAnewFailsTheLoaderShowsTheErrorDialog() {
        LoaderActivity loader = session.restartAfterLogIn(true).get();
        // the gateway refuses the stored long-term key, and the loader's new registration fails
        session.server.failRegistrations();
        String error = loader.getString(R.string.other_exception);
        // The dialog appears asynchronously; the test polls until the latest one carries the
        // other_exception text.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && error.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
    }
}
