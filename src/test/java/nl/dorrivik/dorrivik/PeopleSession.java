package nl.dorrivik.dorrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.host.AndroidKeyStoreProvider;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Shared set-up of the people/account/profile job tests: the server stand-in on the app's ports and
 * an automatic-login start (loader → REST login → gateway → MainActivity) with the app settled.
 */
public final class PeopleSession {
    private PeopleSession() {
    }

    /** Starts the server stand-in on the app's ports, once they are free. */
    public static ServerStandIn startServer() throws Exception {
        AndroidKeyStoreProvider.install();
        return ServerStandIn.startWhenFree();
    }

    /**
     * The keys the app makes at start (the host's key store provider is there only once the test runs),
     * the state a login with "automatic login" leaves (the account as LoginSuccessHandler stores it, the
     * current account as the account switch sets it), then a start: loader → REST Login → gateway →
     * MainActivity. Returns the MainActivity the loader starts.
     */
    public static MainActivity logIn() {
        Dorrivik app = (Dorrivik) RuntimeEnvironment.getApplication();
        String name = ServerStandIn.SYSTEM_NUMBER + "_" + ServerStandIn.EMAIL;
        KeyStoreCrypto.createKeys(app);
        Bundle userData = new Bundle();
        userData.putString(app.getString(R.string.dorrivik_automatic_login), "TRUE");
        userData.putString(app.getString(R.string.dorrivik_display_name), ServerStandIn.EMAIL);
        userData.putString(app.getString(R.string.dorrivik_account_name), ServerStandIn.EMAIL);
        userData.putString(app.getString(R.string.dorrivik_user_name), ServerStandIn.EMAIL);
        userData.putString(app.getString(R.string.dorrivik_system_id), String.valueOf(ServerStandIn.SYSTEM_NUMBER));
        AccountManager.get(app).addAccountExplicitly(new Account(name, app.getString(R.string.sync_account_type)),
                KeyStoreCrypto.encrypt(app, ServerStandIn.PASSWORD), userData);
        app.getAppSetup().setCurrentAccount(name);
        // The process starts again with the account in place: the app graph is built anew from it
        app.component = null;
        ActivityController<LoaderActivity> loader = Robolectric.buildActivity(LoaderActivity.class).setup();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(loader.get()).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        settle(app);
        return main;
    }

    /** Lets the start's syncs finish: no REST call running or queued for half a second (at most 20 s). */
    public static void settle(Dorrivik app) {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 10; i++) {
            waitFor(() -> true, 1);
            okhttp3.Dispatcher calls = app.getRestService().getDispatcher();
            quiet = calls == null || calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the services the app has started so far, as the system would. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = app.getNextStartedService(); intent != null; intent = app.getNextStartedService()) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Picks the drawer item with the given menu id in MainActivity. */
    public static void pickDrawerItem(MainActivity main, long menuId) {
        ListView drawer = main.findViewById(R.id.dorrivik_left_drawer);
        for (int position = 0; position < drawer.getAdapter().getCount(); position++) {
            if (drawer.getAdapter().getItemId(position) == menuId) {
                drawer.performItemClick(null, position, menuId);
                idle();
                return;
            }
        }
        throw new AssertionError("No drawer item " + menuId);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper and runs the services the app starts until the condition holds, for at
     * most 20 s (REST and websocket run on threads of their own).
     */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 400);
    }

    /** As {@link #waitFor(BooleanSupplier)}, for at most the given number of 50 ms rounds. */
    public static boolean waitFor(BooleanSupplier condition, int rounds) {
        for (int i = 0; i < rounds; i++) {
            idle();
            runStartedServices();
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
