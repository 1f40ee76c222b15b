/*
 * Robolectric tests for how LoginErrorHandler turns a login failure into what the user sees. The
 * handler is built around a LoginPresenter on a bare FragmentActivity. Some failures are checked
 * by the message of the latest alert dialog, and one by the login screen started for a result.
 */
package nl.dorrivik.dorrivik.ui.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.exceptions.AlarmException;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.malert.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginErrorHandlerTest {
    /**
     * JUnit creates a fresh instance for each test method, so each test gets its own activity and
     * handler.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final LoginErrorHandler handler = new LoginErrorHandler(
            new LoginPresenter(activity, (Dorrivik) activity.getApplication(), new ActivityNavigator(activity)));

    /**
     * The dialog is read straight after accept, so the handler must show it synchronously.
     */
    private void assertShown(Throwable failure, int message) {
        handler.accept(failure);
        CharSequence shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        assertEquals(activity.getString(message), shown.toString());
    }

    @Test
    public void loginFailuresShowTheMessageOfTheirCause() {
        // An AlarmException is judged by its cause: a wrapped timeout gives the timeout message.
        assertShown(new AlarmException(new SocketTimeoutException()), R.string.socket_timeout_exception);
        // UnknownHostException is itself an IOException, yet gets the connect message, while a
        // plain IOException falls back to the generic one.
        assertShown(new UnknownHostException(), R.string.connect_exception);
        assertShown(new IOException(), R.string.other_exception);
    }

    @Test
    public void anUnrecognisedAlarmSendsTheUserBackToSignIn() {
        // A cause with no message of its own leads to the login screen instead of a dialog.
        handler.accept(new AlarmException(new IllegalStateException()));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AuthenticatorActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started with request code 8000.
        assertEquals(8000, login.requestCode);
    }
}
