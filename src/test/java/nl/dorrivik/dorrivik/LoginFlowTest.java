package nl.dorrivik.dorrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.data.KeyStoreCrypto;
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

/** Logging in from the launcher activity through the login screen, against the server stand-in on the app's ports. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        // The application made its keys before the provider was there: make them as on a phone
        KeyStoreCrypto.createKeys(RuntimeEnvironment.getApplication());
        // The app's string resources name fixed ports: wait (bounded) while another run holds them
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
    public void loginLeadsToMainActivity() {
        MainActivity main = logIn(ServerStandIn.PASSWORD);
        assertNotNull(main);
        waitFor(() -> false);
        System.out.println("FRAGMENT " + main.getSupportFragmentManager().findFragmentById(R.id.dorrivik_drawer_content));
        dump(main.getWindow().getDecorView());
    }

    /** Loader → login screen with the given password; returns MainActivity once the loader starts it (null if it never does). */
    private MainActivity logIn(String password) {
        ActivityController<LoaderActivity> loader = Robolectric.buildActivity(LoaderActivity.class).setup();
        idle();
        ShadowActivity.IntentForResult login = shadowOf(loader.get()).getNextStartedActivityForResult();
        assertEquals(AuthenticatorActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(loader.get()).getNextStartedActivity(); // the same start, kept in the plain list too
        loader.pause().stop();
        ActivityController<AuthenticatorActivity> auth = Robolectric.buildActivity(AuthenticatorActivity.class, login.intent).setup();
        AuthenticatorActivity screen = auth.get();
        ((EditText) screen.findViewById(R.id.authentication_username_edit_text)).setText(ServerStandIn.EMAIL);
        ((EditText) screen.findViewById(R.id.authentication_cloud_number_edit_text)).setText(String.valueOf(ServerStandIn.SYSTEM_NUMBER));
        ((EditText) screen.findViewById(R.id.authentication_password_edit_text)).setText(password);
        screen.findViewById(R.id.authentication_submit).performClick();
        if (!waitFor(screen::isFinishing)) {
            return null;
        }
        shadowOf(loader.get()).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        loader.restart().resume();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(loader.get()).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        idle();
        return main;
    }

    static void dump(android.view.View v) {
        if (v instanceof android.widget.TextView) System.out.println("TEXT " + v.getClass().getSimpleName() + " " + ((android.widget.TextView) v).getText() + " vis=" + v.isShown());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 20 s (OkHttp and the websocket run on threads of their own). */
    private static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            idle();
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
