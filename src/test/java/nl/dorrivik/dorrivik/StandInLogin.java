package nl.dorrivik.dorrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.host.AndroidKeyStoreProvider;
import nl.dorrivik.server.ServerStandIn;
import nl.dorrivik.websocket2.WebsocketService;
import nl.malert.mobile.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Set-up shared by the tests that log in: the server stand-in on the ports the app's string resources name (waiting
 * while another run holds them) and the way from the launcher activity through the login screen to MainActivity.
 * Finished activities are stopped and destroyed as on a phone, so the app's foreground tracking counts right.
 */
public final class StandInLogin {
    public final ServerStandIn server;
    /** The user who logs in: the account's by default, or another user of the system. */
    public String email = ServerStandIn.EMAIL;
    private ActivityController<LoaderActivity> loader;
    private ShadowActivity.IntentForResult login;
    /** Every activity built here, ended when the test ends (else it would stay subscribed to the shared EventBus). */
    private final List<ActivityController<?>> built = new ArrayList<>();

    public StandInLogin() throws Exception {
        AndroidKeyStoreProvider.install();
        // The application made its keys before the provider was there: make them as on a phone
        KeyStoreCrypto.createKeys(RuntimeEnvironment.getApplication());
        server = ServerStandIn.startWhenFree();
    }

    /** Loader → login screen; fills in the stand-in's account with this password and presses the login button. */
    public ActivityController<AuthenticatorActivity> submit(String password, boolean automaticLogin) {
        return submit(track(Robolectric.buildActivity(LoaderActivity.class).setup()), ServerStandIn.SYSTEM_NUMBER, password, automaticLogin);
    }

    private ActivityController<AuthenticatorActivity> submit(ActivityController<LoaderActivity> loader, int systemNumber, String password, boolean automaticLogin) {
        this.loader = loader;
        idle();
        login = shadowOf(loader.get()).getNextStartedActivityForResult();
        assertEquals(AuthenticatorActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(loader.get()).getNextStartedActivity(); // the same start, kept in the plain list too
        loader.pause().stop();
        ActivityController<AuthenticatorActivity> screen = track(Robolectric.buildActivity(AuthenticatorActivity.class, login.intent).setup());
        AuthenticatorActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.authentication_username_edit_text)).setText(email);
        ((EditText) activity.findViewById(R.id.authentication_cloud_number_edit_text)).setText(String.valueOf(systemNumber));
        ((EditText) activity.findViewById(R.id.authentication_password_edit_text)).setText(password);
        ((Switch) activity.findViewById(R.id.account_automatic_login)).setChecked(automaticLogin);
        activity.findViewById(R.id.authentication_submit).performClick();
        return screen;
    }

    /** Logs in with the right password and builds the MainActivity the loader then starts. */
    public ActivityController<MainActivity> logIn(boolean automaticLogin) {
        return logIn(submit(ServerStandIn.PASSWORD, automaticLogin));
    }

    /** The screen has logged off and started the loader, whose login screen logs in with this system number. */
    public ActivityController<MainActivity> logInAfter(ActivityController<? extends Activity> screen, int systemNumber) {
        return logIn(submit(loaderAfter(screen), systemNumber, ServerStandIn.PASSWORD, false));
    }

    /** The screen has logged off and started the loader, which logs in with the stored account. */
    public ActivityController<MainActivity> mainAfter(ActivityController<? extends Activity> screen) {
        return mainFrom(loaderAfter(screen));
    }

    /** Builds the loader the finishing screen started, as on a phone (the screen pauses first, stops after). */
    private ActivityController<LoaderActivity> loaderAfter(ActivityController<? extends Activity> screen) {
        assertTrue(waitFor(screen.get()::isFinishing));
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        while (!LoaderActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(screen.get()).getNextStartedActivity();
        }
        screen.pause();
        ActivityController<LoaderActivity> next = track(Robolectric.buildActivity(LoaderActivity.class, started).setup());
        screen.stop().destroy();
        return next;
    }

    private ActivityController<MainActivity> logIn(ActivityController<AuthenticatorActivity> screen) {
        assertTrue(waitFor(screen.get()::isFinishing));
        screen.pause();
        shadowOf(loader.get()).receiveResult(login.intent, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        loader.restart().resume();
        screen.stop().destroy();
        return mainFrom(loader);
    }

    /**
     * The user logged in once and left the app; the app is then started again from the launcher in a new process
     * (the application's object graph built afresh from what is stored). Returns the loader.
     */
    public ActivityController<LoaderActivity> restartAfterLogIn(boolean automaticLogin) {
        logIn(automaticLogin).pause().stop().destroy();
        assertTrue(waitFor(() -> !websocketOpen()));
        // the old process ends, with any start it had not carried out yet
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        ((Dorrivik) RuntimeEnvironment.getApplication()).component = null;
        return track(Robolectric.buildActivity(LoaderActivity.class).setup());
    }

    /** As restartAfterLogIn with automatic login on; returns the MainActivity the loader opens. */
    public ActivityController<MainActivity> restartWithStoredAccount() {
        return mainFrom(restartAfterLogIn(true));
    }

    /** Waits for the loader to start MainActivity, builds that and ends the loader. */
    private ActivityController<MainActivity> mainFrom(ActivityController<? extends Activity> loader) {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(loader.get()).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<MainActivity> main = track(Robolectric.buildActivity(MainActivity.class, next[0]).setup());
        loader.pause().stop().destroy();
        idle();
        return main;
    }

    /** Whether the app's websocket is open and authenticated with the gateway. */
    public static boolean websocketOpen() {
        WebsocketService service = ((Dorrivik) RuntimeEnvironment.getApplication()).getWebsocketService();
        return service.socket != null && service.socket.isOpen() && service.authenticated;
    }

    /** Ends the test as the app's process would end: its websocket closes (no reconnects into the next test's server). */
    public void stop() {
        for (ActivityController<?> activity : built) {
            activity.close();
        }
        ((Dorrivik) RuntimeEnvironment.getApplication()).stopWebsocket();
        server.stop();
    }

    private <A extends ActivityController<?>> A track(A activity) {
        built.add(activity);
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper and runs the services the app starts until the condition holds (PeopleSession.waitFor). */
    public static boolean waitFor(BooleanSupplier condition) {
        return PeopleSession.waitFor(condition);
    }
}
