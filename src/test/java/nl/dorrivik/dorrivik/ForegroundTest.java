package nl.dorrivik.dorrivik;

import static nl.dorrivik.dorrivik.StandInLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.service.sync.SyncService;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {
    private final Dorrivik app = (Dorrivik) RuntimeEnvironment.getApplication();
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
    public void backgroundClosesTheWebsocketForegroundSyncsAndOpensItAndARemovedAccountClosesIt() {
        ActivityController<MainActivity> main = session.restartWithStoredAccount();
        assertTrue(waitFor(StandInLogin::websocketOpen));
        main.pause().stop();
        assertTrue(waitFor(() -> !StandInLogin.websocketOpen()));
        // back in front while offline: nothing is started
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is kept so it can be restored; null makes the app see no connection
        // on the next resume.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.restart().resume();
        // peek leaves any queued intent in place, and none is queued here, so the peek after the
        // online resume sees the first service started then.
        assertNull(shadowOf(app).peekNextStartedService());
        // Besides starting no service, the offline resume must leave reconnecting off.
        assertFalse(app.getWebsocketService().reconnectEnabled);
        main.pause().stop();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.restart().resume();
        assertEquals(SyncService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        assertTrue(waitFor(StandInLogin::websocketOpen));
        // the account is removed while the app is in front (MainActivity paused under another screen)
        main.pause();
        AccountManager accounts = AccountManager.get(app);
        // MainActivity is paused but not stopped, so only the account's removal can close the
        // socket the wait checks.
        accounts.removeAccountExplicitly(accounts.getAccountsByType(app.getString(R.string.sync_account_type))[0]);
        assertTrue(waitFor(() -> !StandInLogin.websocketOpen()));
    }
}
