/*
 * Robolectric tests for the offline snackbar on two kinds of screen: the main screen reached
 * through StandInLogin, and a VisibilitySelectorActivity built directly from its intent.
 * offlineAndBack removes the active network from the shadow ConnectivityManager, broadcasts
 * CONNECTIVITY_ACTION and expects a visible view with the given text. It then restores the saved
 * network, broadcasts again and expects the text to be gone or hidden. The two screens use
 * different strings, so the text id is a parameter.
 */
package nl.dorrivik.dorrivik.ui.base.connectivity;

import static nl.dorrivik.dorrivik.StandInLogin.idle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.StandInLogin;
import nl.dorrivik.dorrivik.ui.visibility.VisibilitySelectorActivity;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The red snackbar the screens show while the phone has no connection (BaseActivity and MvvmActivity each have one). */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    private StandInLogin session;

    @After
    public void tearDown() {
        // Null when the test never created a login session.
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void mainScreenShowsTheSnackbarWhileOffline() throws Exception {
        session = new StandInLogin();
        offlineAndBack(session.logIn(false).get(), R.string.connect_exception);
    }

    @Test
    public void mvvmScreenShowsTheSnackbarWhileOffline() {
        // Built without a login, from an intent with an empty list.
        Intent intent = VisibilitySelectorActivity.createIntent(RuntimeEnvironment.getApplication(), "All", new ArrayList<>());
        ActivityController<VisibilitySelectorActivity> screen = Robolectric.buildActivity(VisibilitySelectorActivity.class, intent).setup();
        offlineAndBack(screen.get(), R.string.connect_failed);
        // Closing the controller takes the activity through its remaining lifecycle.
        screen.close();
    }

    /** The connection drops (snackbar shown with this text) and comes back (snackbar gone). */
    private static void offlineAndBack(Activity activity, int text) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the same network can be put back afterwards.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network is the offline state the receiver is expected to react to.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the broadcast be handled before the view tree is searched.
        idle();
        View snackbar = find(activity.getWindow().getDecorView(), activity.getString(text));
        assertTrue(snackbar != null && snackbar.isShown());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        View gone = find(activity.getWindow().getDecorView(), activity.getString(text));
        // A dismissed snackbar may still be in the tree, so a hidden view counts as gone.
        assertTrue(gone == null || !gone.isShown());
    }

    /** The view showing this text, or null. */
    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first, first match wins; the instanceof check in the loop condition ends the loop
        // at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
