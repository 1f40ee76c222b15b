package nl.dorrivik.dorrivik;

import static nl.dorrivik.dorrivik.StandInLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;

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
        assertTrue(waitFor(() -> session.server.gatewayConnections() == 1));
        main.pause().stop();
        assertTrue(waitFor(() -> session.server.gatewayConnections() == 0));
        main.restart().resume();
        assertEquals(SyncService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        assertTrue(waitFor(() -> session.server.gatewayConnections() == 1 && app.getWebsocketService().authenticated));
        // the account is removed while the app is in front (MainActivity paused under another screen)
        main.pause();
        AccountManager accounts = AccountManager.get(app);
        accounts.removeAccountExplicitly(accounts.getAccountsByType(app.getString(R.string.sync_account_type))[0]);
        assertTrue(waitFor(() -> session.server.gatewayConnections() == 0));
    }
}
