package nl.dorrivik.dorrivik;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.activities.fragments.DashboardLauncherFragment;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.data.models.Services;
import nl.dorrivik.host.AndroidKeyStoreProvider;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertTrue;

/**
 * Shared set-up of the care tests (dashboard, notes, appointments, lifestyle, log): the server
 * stand-in on the app's ports and a user logged in the way the app does it (login screen, then the
 * loader until it opens MainActivity with the config in Realm).
 */
public final class CareSession {
    public final ServerStandIn server;
    public final Dorrivik app;

    private CareSession(ServerStandIn server) {
        this.server = server;
        this.app = (Dorrivik) RuntimeEnvironment.getApplication();
    }

    public static CareSession login() throws Exception {
        AndroidKeyStoreProvider.install();
        // Dorrivik.onCreate ran before the provider was there, so make the keys as it does.
        KeyStoreCrypto.createKeys(RuntimeEnvironment.getApplication());
        CareSession session = new CareSession(ServerStandIn.startWhenFree());
        Activity auth = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.authentication_username_edit_text)).setText(ServerStandIn.EMAIL);
        ((EditText) auth.findViewById(R.id.authentication_cloud_number_edit_text)).setText(String.valueOf(ServerStandIn.SYSTEM_NUMBER));
        ((EditText) auth.findViewById(R.id.authentication_password_edit_text)).setText(ServerStandIn.PASSWORD);
        ((Switch) auth.findViewById(R.id.account_automatic_login)).setChecked(true);
        auth.findViewById(R.id.authentication_submit).performClick();
        waitFor(auth::isFinishing);
        Activity loader = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = Shadows.shadowOf(loader).getNextStartedActivity()) != null);
        assertTrue(main[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        waitFor(() -> Dorrivik.getRealm().where(Services.class).count() > 0);
        // The loader started the first sync: run the services it starts, as the phone would, until
        // the contacts are in.
        waitFor(() -> {
            runStartedServices();
            return Dorrivik.getRealm().where(Contact.class).count() > 1;
        });
        // The welcome tutorial was seen on an earlier start.
        session.app.getAccountSettings().setFirstUse(false);
        return session;
    }

    /** MainActivity with the toolbar's Dashboard chosen, as the user opens it. */
    public DashboardLauncherFragment dashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onIconSelected(R.id.toolbar_dashboard_action);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DashboardLauncherFragment) {
                return (DashboardLauncherFragment) fragment;
            }
        }
        throw new AssertionError("no dashboard");
    }

    /** Taps a dashboard tile and builds the activity it starts. */
    public <T extends Activity> T openTile(String refId, Class<T> type) {
        DashboardLauncherFragment dashboard = dashboard();
        dashboard.onTileClick(refId);
        return next(dashboard.getActivity(), type);
    }

    /** The texts the activity shows, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The shown text view whose text (or, while empty, hint) is the given one. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || ((TextView) view).getText().length() == 0 && ((TextView) view).getHint() != null && text.equals(((TextView) view).getHint().toString()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the services the app has started since the last call. */
    public static void runStartedServices() {
        ShadowApplication application = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = application.getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper, its clock going along, until the condition holds (at most 10 seconds). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Builds (created, started, resumed) the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("started: " + intent, intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
