/*
 * Checks the application's start under Robolectric. The first test clears the stored migration
 * version, restarts with an old account of the sync type and expects four things: the account
 * removed, version 137 recorded, keys that round-trip a string, and a loader that asks for the
 * login screen. The second test checks that the app graph hands out its services and managers. The
 * third test shows that once the version is stored, a restart keeps an added account. The fields
 * read the preferences, the account manager and the two string resources each test uses.
 */
package nl.dorrivik.dorrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import io.realm.Realm;

import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.host.AndroidKeyStoreProvider;
import nl.malert.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DorrivikStartTest {
    private final Dorrivik app = (Dorrivik) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final AccountManager accounts = AccountManager.get(app);
    private final String type = app.getString(R.string.sync_account_type);
    private final String version = app.getString(R.string.dorrivik_migration_version);

    /** Restarts the app with one account of the sync type on the phone; returns the accounts left. */
    private int restartWithAccount(String name) {
        // Adding the account through the shadow and then calling onCreate again lets the start's
        // account check run with it present; a result of 0 means the start removed it, 1 that it
        // kept it.
        shadowOf(accounts).addAccount(new Account(name, type));
        app.onCreate();
        return accounts.getAccountsByType(type).length;
    }

    @Test
    public void startRemovesOldAccountsMakesKeysAndLandsOnTheLoginScreen() {
        // The provider goes in before the restart so the onCreate below can make its keys there.
        AndroidKeyStoreProvider.install();
        // With no stored version the next onCreate treats the start as one that must migrate.
        prefs.edit().remove(version).commit();

        assertEquals(0, restartWithAccount("old@example.org"));
        // The -1 default separates "nothing stored" from any stored version.
        assertEquals(137, prefs.getInt(version, -1));
        // Only keys made by onCreate let encrypt and decrypt return the same text.
        assertEquals("pin 1234", KeyStoreCrypto.decrypt(app, KeyStoreCrypto.encrypt(app, "pin 1234")));
        assertNotNull(Realm.getDefaultInstance());

        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        // Idling lets the loader run its posted work, which starts the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult login = shadowOf(loader).getNextStartedActivityForResult();
        assertEquals(AuthenticatorActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(8000, login.requestCode);
    }

    @Test
    public void graphHandsOutTheServicesAndManagers() {
        assertNotNull(app.getRestService());
        assertNotNull(app.getWebsocketHolder());
        assertNotNull(app.getHardware());
        assertNotNull(app.getPermissionManager());
    }

    @Test
    public void migrationRunsOnlyOnce() {
        // This test removes nothing, so the app's own start under the runner has already stored
        // the version, and the restart must keep the new account.
        assertEquals(137, prefs.getInt(version, -1));
        assertEquals(1, restartWithAccount("new@example.org"));
    }
}
