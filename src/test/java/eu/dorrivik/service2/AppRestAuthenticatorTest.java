/*
 * Tests how the app recovers when its server session ends, using a StandInLogin session whose
 * server can end sessions and change the password. While the stored password is still valid, an
 * overview request is answered after a silent re-login. Once the password has changed, the request
 * ends with 401, the server sees exactly one refused login and the app shows its validation
 * dialog.
 */
package eu.dorrivik.service2;

import static nl.dorrivik.dorrivik.StandInLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.PeopleSession;
import nl.dorrivik.dorrivik.StandInLogin;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.activities.dialogs.ValidateDialog;
import nl.dorrivik.dorrivik.service.PermissionIntentService;
import nl.dorrivik.dorrivik.service.result.OverviewResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRestAuthenticatorTest {
    private StandInLogin session;

    /** Catches the result the app posts for its overview call. */
    public static class Overview {
        /**
         * Volatile so that the test thread polling it sees a result set on whichever thread the
         * event bus delivers on.
         */
        volatile OverviewResult result;

        @Subscribe
        public void onResult(OverviewResult result) {
            this.result = result;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh session, which tearDown stops again.
        session = new StandInLogin();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void anEndedSessionIsLoggedInAgainSilentlyAndTheCallAnswered() {
        session.logIn(false);
        session.server.endSessions();
        assertEquals(200, overviewCode());
    }

    @Test
    public void whenTheStoredPasswordNoLongerLogsInTheCallEndsUnauthorisedAndTheUserIsAskedToValidate() {
        MainActivity main = session.logIn(false).get();
        PeopleSession.settle((Dorrivik) main.getApplication());
        session.server.changePassword("elsewhere1");
        session.server.endSessions();
        // Ending the sessions after the password change forces a re-login, which the server now
        // refuses.
        assertEquals(401, overviewCode());
        // one re-login, none nested in the refused re-login's own 401
        assertEquals(1, session.server.refusedLogins());
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("validationDialog") instanceof ValidateDialog));
    }

    /** Asks for the object overview as the app does and returns the code of the result it posts. */
    public static int overviewCode() {
        Overview overview = new Overview();
        // Registering before the request means the posted result cannot be missed; unregistering
        // in finally keeps this subscriber from catching the results of later tests.
        EventBus.getDefault().register(overview);
        try {
            PermissionIntentService.getObjectOverview(RuntimeEnvironment.getApplication());
            // If no result arrives within waitFor's limit, this assertion fails before the result
            // is read.
            assertTrue(waitFor(() -> overview.result != null));
        } finally {
            EventBus.getDefault().unregister(overview);
        }
        return overview.result.getCode();
    }
}
