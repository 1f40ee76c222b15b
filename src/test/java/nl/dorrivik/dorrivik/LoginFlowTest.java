package nl.dorrivik.dorrivik;

import static nl.dorrivik.dorrivik.StandInLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.dorrivik.service2.AppRestAuthenticatorTest;

import io.realm.Realm;

import java.lang.reflect.Field;

import nl.dorrivik.data.models.ContactList;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.activities.fragments.HardwareLauncherFragment;
import nl.dorrivik.dorrivik.service.sync.SyncService;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.gridboard2.Launcher;
import nl.dorrivik.gridboard2.LauncherItem;
import nl.dorrivik.gridboard2.TileItem;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Logging in from the launcher activity through the login screen, against the server stand-in. The app's string
 * resources name its ports, so it runs on those (waiting while another run holds them).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private static final String LAMP = "C100_hub1_hw1";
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
    public void loginShowsTheDevicesOnTheHomeGrid() {
        MainActivity main = session.logIn(false).get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.dorrivik_drawer_content) instanceof HardwareLauncherFragment);
        // Tiles arrive after the login, so the test waits until tile stops returning null.
        assertTrue(waitFor(() -> tile(main, LAMP) != null));
        assertEquals("Living room lamp", tile(main, LAMP).title);
        assertEquals("Coffee maker", tile(main, "C100_plug1_hw5").title);
        // the first sync brings the stand-in's contact lists
        Realm realm = Dorrivik.getRealm();
        assertTrue(waitFor(() -> realm.where(ContactList.class).count() > 0));
        realm.close();
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreenWithTheError() {
        AuthenticatorActivity screen = session.submit("wrong", false).get();
        // ProgressDialog is itself an AlertDialog, so the wait skips the login's progress dialog
        // and takes the first other dialog.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.authentication_failed_login_failed), shadowOf(dialog).getMessage().toString());
        // A failed login leaves the screen open with submit enabled again, so the user can retry.
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.authentication_submit).isEnabled());
    }

    @Test
    public void switchTileCommandsTheDeviceAndTheEventUpdatesTheTile() {
        MainActivity main = session.logIn(false).get();
        assertTrue(waitFor(() -> tile(main, LAMP) != null));
        assertEquals("OFF", session.server.deviceValue(LAMP, "Switch"));
        assertFalse(tile(main, LAMP).active);
        cell(main.findViewById(R.id.launcher), "Living room lamp").performClick();
        assertTrue(waitFor(() -> "ON".equals(session.server.deviceValue(LAMP, "Switch"))));
        assertTrue(waitFor(() -> tile(main, LAMP).active));
    }

    @Test
    public void pullingTheHomeGridStartsAFullSync() throws Exception {
        MainActivity main = session.logIn(false).get();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeContainer);
        // Each getNextStartedService call removes one intent, so the empty loop drains the
        // services the login started. After it, the next started service can only come from the
        // pull.
        while (shadowOf(main.getApplication()).getNextStartedService() != null) {
        }
        // a pull shows the spinner and, once it has settled, calls the listener (its animation does not run here)
        swipe.setRefreshing(true);
        // mListener is the support library's private field name; if it changed, getDeclaredField
        // would throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The pull must start SyncService and also stop the spinner.
        assertEquals(SyncService.class.getName(), shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
        assertFalse(swipe.isRefreshing());
    }

    /** In the run of the first login the account stays known after the main screen paused: silent re-login, logout. */
    @Test
    public void afterTheFirstLoginAnEndedSessionLogsInAgainAndLogoutClearsThePassword() {
        ActivityController<MainActivity> main = session.logIn(false);
        main.pause();
        // The sessions end while MainActivity is paused. The 200 checked next comes from the
        // overview call, which shows the app logged in again without the login screen.
        session.server.endSessions();
        assertEquals(200, AppRestAuthenticatorTest.overviewCode());
        main.resume();
        // Menu id 7 is the drawer item whose pick finishes MainActivity and starts the loader, as
        // the next lines check.
        PeopleSession.pickDrawerItem(main.get(), 7);
        assertTrue(waitFor(main.get()::isFinishing));
        Intent started;
        // Other activities may be started before the loader, so intents are skipped until the
        // loader's.
        do {
            started = shadowOf(main.get()).getNextStartedActivity();
        } while (!LoaderActivity.class.getName().equals(started.getComponent().getClassName()));
        AccountManager accounts = AccountManager.get(main.get());
        // Logout keeps the account but clears its stored password.
        assertNull(accounts.getPassword(accounts.getAccountsByType(main.get().getString(R.string.sync_account_type))[0]));
    }

    /** An added account leaves the stored one; switching back opens main as it, its refused gateway key replaced once. */
    @Test
    public void anAddedAccountKeepsTheOtherAndSwitchingBackOpensMainAsIt() {
        Dorrivik app = (Dorrivik) RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = session.restartWithStoredAccount();
        Account first = app.getAccountSettings().getAccount();
        main.get().findViewById(R.id.add_account).performClick();
        // logInAfter logs in system 102. The new account is named with the system number, an
        // underscore and the email, the same pattern the first account uses.
        ActivityController<MainActivity> added = session.logInAfter(main, 102);
        assertEquals("102_" + ServerStandIn.EMAIL, app.getAccountSettings().getAccount().name);
        assertEquals(2, AccountManager.get(app).getAccountsByType(first.type).length);
        // The first account's user data still holds its system id 100.
        assertEquals("100", AccountManager.get(app).getUserData(first, app.getString(R.string.dorrivik_system_id)));
        // the added account's registration replaced the first one's gateway key at the stand-in
        added.get().findViewById(R.id.navigation_drawer_header).performClick();
        RecyclerView list = added.get().findViewById(R.id.dorrivik_account_drawer);
        // The account list fills after the header click, so the test waits for both rows.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        for (int i = 0; i < 2; i++) {
            // Only the row whose text starts with "100 " is the first account, and clicking it
            // switches back to that account.
            if (((TextView) list.getChildAt(i).findViewById(R.id.list_item_text_view)).getText().toString().startsWith("100 ")) {
                list.getChildAt(i).performClick();
            }
        }
        session.mainAfter(added);
        assertEquals(first, app.getAccountSettings().getAccount());
        assertTrue(waitFor(StandInLogin::websocketOpen));
        // Three registrations: the first login, the added account, and one more when switching
        // back, because the first account's key had been replaced.
        assertEquals(3, session.server.registrations());
    }

    /** The home grid's tile for this hardware, or null. */
    private static TileItem tile(MainActivity main, String refId) {
        Launcher launcher = main.findViewById(R.id.launcher);
        // The model's item list is read while holding Launcher.modelLock, so code taking the same
        // lock cannot change it mid-loop.
        synchronized (Launcher.modelLock) {
            for (LauncherItem item : launcher.getModel().items) {
                if (refId.equals(item.refId)) {
                    // The cast assumes that an item with this ref id is a TileItem; any other
                    // LauncherItem would throw ClassCastException.
                    return (TileItem) item;
                }
            }
        }
        return null;
    }

    /** The grid cell showing this title. */
    private static View cell(View view, String title) {
        // contentEquals compares the shown CharSequence. Unlike CareSession.find, visibility is
        // not checked, and the first match in depth-first order wins.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The ViewGroup check in the loop condition ends the walk at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
