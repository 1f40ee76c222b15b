package nl.dorrivik.dorrivik;

import static nl.dorrivik.dorrivik.StandInLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;

import nl.dorrivik.data.models.ContactList;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.activities.fragments.HardwareLauncherFragment;
import nl.dorrivik.gridboard2.Launcher;
import nl.dorrivik.gridboard2.LauncherItem;
import nl.dorrivik.gridboard2.TileItem;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Logging in from the launcher activity through the login screen, against the server stand-in. The app's string
 * resources name its ports, so it runs on those (waiting while another run holds them).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private static final String LAMP = "C100_hub1_hw1";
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
    public void loginShowsTheDevicesOnTheHomeGrid() {
        MainActivity main = session.logIn(false).get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.dorrivik_drawer_content) instanceof HardwareLauncherFragment);
        assertTrue(waitFor(() -> tile(main, LAMP) != null));
        assertEquals("Living room lamp", tile(main, LAMP).title);
        assertEquals("Coffee maker", tile(main, "C100_plug1_hw5").title);
        // the first sync brings the stand-in's contact lists
        Realm realm = Dorrivik.getRealm();
        assertTrue(waitFor(() -> realm.where(ContactList.class).count() > 0));
        realm.close();
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreenWithTheError() {
        AuthenticatorActivity screen = session.submit("wrong", false).get();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.authentication_failed_login_failed), shadowOf(dialog).getMessage().toString());
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.authentication_submit).isEnabled());
    }

    @Test
    public void switchTileCommandsTheDeviceAndTheEventUpdatesTheTile() {
        MainActivity main = session.logIn(false).get();
        assertTrue(waitFor(() -> tile(main, LAMP) != null));
        assertEquals("OFF", session.server.deviceValue(LAMP, "Switch"));
        assertFalse(tile(main, LAMP).active);
        cell(main.findViewById(R.id.launcher), "Living room lamp").performClick();
        assertTrue(waitFor(() -> "ON".equals(session.server.deviceValue(LAMP, "Switch"))));
        assertTrue(waitFor(() -> tile(main, LAMP).active));
    }

    /** The home grid's tile for this hardware, or null. */
    private static TileItem tile(MainActivity main, String refId) {
        Launcher launcher = main.findViewById(R.id.launcher);
        synchronized (Launcher.modelLock) {
            for (LauncherItem item : launcher.getModel().items) {
                if (refId.equals(item.refId)) {
                    return (TileItem) item;
                }
            }
        }
        return null;
    }

    /** The grid cell showing this title. */
    private static View cell(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
