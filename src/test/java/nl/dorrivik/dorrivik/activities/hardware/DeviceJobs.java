package nl.dorrivik.dorrivik.activities.hardware;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.host.AndroidKeyStoreProvider;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/**
 * Shared set-up of the device jobs' tests: the server stand-in, the account as the login screen
 * stores it (automatic login on), and the loader run until the config from the gateway is in Realm.
 */
public final class DeviceJobs {
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private DeviceJobs() {
    }

    /** Starts the stand-in, stores the account and lets the loader log in and fetch the config. */
    public static ServerStandIn loggedIn() throws Exception {
        ServerStandIn server = ServerStandIn.startWhenFree();
        try {
            logIn();
        } catch (Exception | AssertionError e) {
            server.stop();
            throw e;
        }
        return server;
    }

    private static void logIn() throws Exception {
        AndroidKeyStoreProvider.install();
        Dorrivik app = (Dorrivik) RuntimeEnvironment.getApplication();
        // the app makes its keys at start; the provider only stands after the application was created
        KeyStoreCrypto.createKeys(app);
        String name = ServerStandIn.SYSTEM_NUMBER + "_" + ServerStandIn.EMAIL;
        Bundle data = new Bundle();
        data.putString(app.getString(R.string.dorrivik_automatic_login), "TRUE");
        data.putString(app.getString(R.string.dorrivik_user_name), ServerStandIn.EMAIL);
        data.putString(app.getString(R.string.dorrivik_system_id), String.valueOf(ServerStandIn.SYSTEM_NUMBER));
        AccountManager.get(app).addAccountExplicitly(new Account(name, app.getString(R.string.sync_account_type)),
                KeyStoreCrypto.encrypt(app, ServerStandIn.PASSWORD), data);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.dorrivik_current_account), name).commit();
        ActivityController<LoaderActivity> controller = Robolectric.buildActivity(LoaderActivity.class).setup();
        Activity loader = controller.get();
        // the loader finishes once the config is in; the status (the values) may come after it
        waitFor(loader::isFinishing);
        waitFor(() -> Dorrivik.getRealm().where(HardwarePropertyValue.class).count() > 0);
        // the templates are parsed on their own thread: wait until every device has its template
        waitFor(() -> {
            for (Hardware hardware : Dorrivik.getRealm().where(Hardware.class).findAll()) {
                if (!app.getHardware().definitions.containsKey(hardware.getDefinition().toLowerCase())) {
                    return false;
                }
            }
            return true;
        });
        // the loader's MainActivity is not what a test follows
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // drained
        }
        controller.pause().stop().destroy();
    }

    /** Opens a screen as the app starts it (intent may be null); stop() closes it again. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        SCREENS.add(controller);
        return controller.setup().get();
    }

    /**
     * Ends a test: closes its screens (they would stay on the static event bus and act on later
     * tests' messages), stops the app's websocket (it would reconnect to the next test's server),
     * then the stand-in.
     */
    public static void stop(ServerStandIn server) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        SCREENS.clear();
        Dorrivik.getInstance().stopWebsocket();
        server.stop();
    }

    /** Idles the main looper until the condition holds (at most 30 s: the machine is shared). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            Thread.sleep(20);
        }
    }
}
