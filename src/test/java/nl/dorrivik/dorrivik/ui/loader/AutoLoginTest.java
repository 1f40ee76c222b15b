package nl.dorrivik.dorrivik.ui.loader;

import static nl.dorrivik.dorrivik.StandInLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import nl.dorrivik.dorrivik.StandInLogin;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.gridboard2.Launcher;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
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
    public void aStoredAccountWithAutomaticLoginOpensMainWithoutTheLoginScreen() {
        MainActivity main = session.restartWithStoredAccount().get();
        // logged in on the gateway again, and the home grid shows the stand-in's devices
        assertTrue(waitFor(StandInLogin::websocketOpen));
        assertTrue(waitFor(() -> ((Launcher) main.findViewById(R.id.launcher)).getModel().items.size() > 0));
    }

    @Test
    public void withoutAutomaticLoginTheStoredAccountStillGoesThroughTheLoginScreen() {
        LoaderActivity loader = session.restartAfterLogIn(false).get();
        ShadowActivity.IntentForResult login = shadowOf(loader).getNextStartedActivityForResult();
        assertEquals(AuthenticatorActivity.class.getName(), login.intent.getComponent().getClassName());
    }
}
