package nl.dorrivik.dorrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import io.realm.Realm;

import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.data.models.ContactList;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.activities.fragments.HardwareLauncherFragment;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.gridboard2.Launcher;
import nl.dorrivik.gridboard2.LauncherItem;
import nl.dorrivik.gridboard2.TileItem;
import nl.dorrivik.host.AndroidKeyStoreProvider;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Logging in from the launcher activity through the login screen, against the server stand-in. The app's string
 * resources name its ports, so it runs on those (waiting while another run holds them).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private static final String LAMP = "C100_hub1_hw1";
    private ServerStandIn server;
    private ActivityController<LoaderActivity> loader;
    private ShadowActivity.IntentForResult login;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        // The application made its keys before the provider was there: make them as on a phone
        KeyStoreCrypto.createKeys(RuntimeEnvironment.getApplication());
        for (int i = 0; server == null; i++) {
            try {
                server = ServerStandIn.start();
            } catch (java.net.BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginShowsTheDevicesOnTheHomeGrid() {
        MainActivity main = logIn();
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
        AuthenticatorActivity screen = submit("wrong");
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.authentication_failed_login_failed), shadowOf(dialog).getMessage().toString());
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.authentication_submit).isEnabled());
    }

    @Test
    public void switchTileCommandsTheDeviceAndTheEventUpdatesTheTile() {
        MainActivity main = logIn();
        assertTrue(waitFor(() -> tile(main, LAMP) != null));
        assertEquals("OFF", server.deviceValue(LAMP, "Switch"));
        assertFalse(tile(main, LAMP).active);
        cell(main.findViewById(R.id.launcher), "Living room lamp").performClick();
        assertTrue(waitFor(() -> "ON".equals(server.deviceValue(LAMP, "Switch"))));
        assertTrue(waitFor(() -> tile(main, LAMP).active));
    }

    /** Loader → login screen; fills in the stand-in's account with this password and presses the login button. */
    private AuthenticatorActivity submit(String password) {
        loader = Robolectric.buildActivity(LoaderActivity.class).setup();
        idle();
        login = shadowOf(loader.get()).getNextStartedActivityForResult();
        assertEquals(AuthenticatorActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(loader.get()).getNextStartedActivity(); // the same start, kept in the plain list too
        loader.pause().stop();
        AuthenticatorActivity screen = Robolectric.buildActivity(AuthenticatorActivity.class, login.intent).setup().get();
        ((EditText) screen.findViewById(R.id.authentication_username_edit_text)).setText(ServerStandIn.EMAIL);
        ((EditText) screen.findViewById(R.id.authentication_cloud_number_edit_text)).setText(String.valueOf(ServerStandIn.SYSTEM_NUMBER));
        ((EditText) screen.findViewById(R.id.authentication_password_edit_text)).setText(password);
        screen.findViewById(R.id.authentication_submit).performClick();
        return screen;
    }

    /** Logs in with the right password and builds the MainActivity the loader then starts. */
    private MainActivity logIn() {
        AuthenticatorActivity screen = submit(ServerStandIn.PASSWORD);
        assertTrue(waitFor(screen::isFinishing));
        shadowOf(loader.get()).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        loader.restart().resume();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(loader.get()).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        idle();
        return main;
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 20 s (OkHttp and the websocket run on threads of their own). */
    private static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            idle();
            // Services the app started run as on a phone (an IntentService on its own worker thread)
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                try {
                    Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started).create().startCommand(0, i);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }
}
