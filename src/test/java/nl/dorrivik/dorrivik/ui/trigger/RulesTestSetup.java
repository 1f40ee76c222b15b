package nl.dorrivik.dorrivik.ui.trigger;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import io.realm.Realm;
import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.Scene;
import nl.dorrivik.data.models.Services;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewActivity;
import nl.dorrivik.host.AndroidKeyStoreProvider;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Set-up shared by the trigger and scene tests: the stand-in's account stored the way the login
 * screen stores it (automatic login on), then the app's own loader logs in over REST, connects the
 * websocket and fills Realm from the gateway's GetConfig.
 */
public final class RulesTestSetup {
    private static Intent mainIntent;

    private RulesTestSetup() {
    }

    /** Starts the server stand-in and logs the app in; returns the server (stop it in @After). */
    public static ServerStandIn loggedIn() throws Exception {
        Dorrivik app = (Dorrivik) RuntimeEnvironment.getApplication();
        // The application was made before the test could register the keystore: make its keys now
        AndroidKeyStoreProvider.install();
        KeyStoreCrypto.createKeys(app);
        ServerStandIn server = ServerStandIn.startWhenFree();
        String type = app.getString(R.string.sync_account_type);
        String name = ServerStandIn.SYSTEM_NUMBER + "_" + ServerStandIn.EMAIL;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.dorrivik_current_account), name).commit();
        // As the login screen's LoginSuccessHandler stores a new account
        AccountSettings settings = app.getAccountSettings();
        settings.systemId = ServerStandIn.SYSTEM_NUMBER;
        settings.userName = ServerStandIn.EMAIL;
        settings.account = new Account(name, type);
        Bundle userData = new Bundle();
        userData.putString(app.getString(R.string.dorrivik_automatic_login), "TRUE");
        userData.putString(app.getString(R.string.dorrivik_user_name), ServerStandIn.EMAIL);
        userData.putString(app.getString(R.string.dorrivik_system_id), String.valueOf(ServerStandIn.SYSTEM_NUMBER));
        AccountManager.get(app).addAccountExplicitly(settings.account, KeyStoreCrypto.encrypt(app, ServerStandIn.PASSWORD), userData);
        settings.loadSettings();

        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        // The loader logs in over REST and connects the websocket; the gateway's GetConfig fills Realm
        Realm realm = Dorrivik.getRealm();
        try {
            if (!waitFor(() -> realm.where(Services.class).count() == 3 && realm.where(CustomAlarm.class).count() == 2
                    && realm.where(Trigger.class).count() == 1 && realm.where(Scene.class).count() == 1)) {
                server.stop();
                throw new AssertionError("the app's configuration did not arrive");
            }
        } finally {
            realm.close();
        }
        if (!waitFor(() -> (mainIntent = shadowOf(loader).getNextStartedActivity()) != null)) {
            server.stop();
            throw new AssertionError("the loader did not open the main screen");
        }
        return server;
    }

    /** The main screen the loader opens after logging in (built, resumed). */
    public static MainActivity mainActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        idle();
        return main;
    }

    /**
     * The next activity the given one started, its intent passed through a Parcel as the platform
     * delivers it (Robolectric hands over the extras' objects themselves, e.g. Realm-managed ones).
     */
    public static Intent nextStarted(Activity activity) {
        return delivered(shadowOf(activity).getNextStartedActivity());
    }

    /** Builds and resumes the activity the caller started for a result, as the platform delivers its intent. */
    public static <T extends Activity> T startForResult(Activity caller, Class<T> type) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        if (!type.getName().equals(request.intent.getComponent().getClassName())) {
            throw new AssertionError("started " + request.intent);
        }
        T activity = Robolectric.buildActivity(type, delivered(request.intent)).setup().get();
        requests.put(activity, request.intent);
        idle();
        return activity;
    }

    /** Hands the result the callee (made by startForResult) finished with back to its caller. */
    public static void returnResult(Activity caller, Activity callee) {
        if (!callee.isFinishing()) {
            throw new AssertionError(callee + " did not finish");
        }
        Intent data = shadowOf(callee).getResultIntent();
        shadowOf(caller).receiveResult(requests.remove(callee), shadowOf(callee).getResultCode(), data == null ? null : delivered(data));
        idle();
    }

    private static final java.util.Map<Activity, Intent> requests = new java.util.HashMap<>();

    private static Intent delivered(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent delivered = Intent.CREATOR.createFromParcel(parcel);
            delivered.setExtrasClassLoader(RulesTestSetup.class.getClassLoader());
            return delivered;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Opens the trigger overview, picks the tab with the given label (null: the first tab) and taps
     * the row showing the name: the edit screen that tap starts, built and resumed.
     */
    public static <T extends Activity> T openFromOverview(String tab, String name, Class<T> type) {
        TriggerOverviewActivity overview = Robolectric.buildActivity(TriggerOverviewActivity.class).setup().get();
        idle();
        View root = overview.getWindow().getDecorView();
        if (tab != null) {
            ((View) findText(root, tab).getParent()).performClick();
            idle();
        }
        row(findText(root, name)).performClick();
        Intent edit = nextStarted(overview);
        if (!type.getName().equals(edit.getComponent().getClassName())) {
            throw new AssertionError("started " + edit);
        }
        T activity = Robolectric.buildActivity(type, edit).setup().get();
        idle();
        return activity;
    }

    /** The object with the given Id in a list of the gateway's configuration, null when absent. */
    public static JsonObject serverItem(ServerStandIn server, String list, String id) {
        for (JsonElement item : server.config().getAsJsonArray(list)) {
            if (id.equals(item.getAsJsonObject().get("Id").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first shown view under root with exactly this text, null when none. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (child of a RecyclerView) that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Ends the app's websocket (no reconnecting after the test) and stops the stand-in. */
    public static void stop(ServerStandIn server) {
        ((Dorrivik) RuntimeEnvironment.getApplication()).getWebsocketHolder().stop();
        server.stop();
    }

    public static Realm realm() {
        return Dorrivik.getRealm();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 20 s. */
    public static boolean waitFor(BooleanSupplier condition) {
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
