package nl.dorrivik.dorrivik.activities;

import static nl.dorrivik.dorrivik.PeopleSession.idle;
import static nl.dorrivik.dorrivik.PeopleSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.PeopleSession;
import nl.dorrivik.dorrivik.activities.account.EditAccountActivity;
import nl.dorrivik.dorrivik.activities.account.ManageAccountActivity;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    private ServerStandIn server;
    private MainActivity main;
    private Account account;

    @Before
    public void setUp() throws Exception {
        server = PeopleSession.startServer();
        main = PeopleSession.logIn();
        // Kept from the start because logging off clears the current account, so later assertions
        // can still name the account that was logged in.
        account = ((Dorrivik) main.getApplicationContext()).getAccountSettings().getAccount();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** #48: Logout logs off on the server, clears the stored password and goes back to the loader. */
    @Test
    public void logoutClearsThePasswordAndOpensTheLoader() {
        // Drawer item 7 is the one these tests expect to log out; the logoff reaches the server,
        // so finishing is awaited rather than asserted at once.
        PeopleSession.pickDrawerItem(main, 7);
        assertTrue(waitFor(main::isFinishing));
        assertLoaderStarted(main);
        assertNull(AccountManager.get(main).getPassword(account));
    }

    /** #48: adding an account logs off and leaves no current account, so the loader asks for a new login. */
    @Test
    public void addAccountLeavesNoCurrentAccount() {
        main.findViewById(R.id.add_account).performClick();
        assertTrue(waitFor(main::isFinishing));
        assertLoaderStarted(main);
        // Unlike logout, adding an account only drops the current-account key; the next line shows
        // the old account keeps its password.
        assertNull(PreferenceManager.getDefaultSharedPreferences(main).getString(main.getString(R.string.dorrivik_current_account), null));
        assertNotNull(AccountManager.get(main).getPassword(account));
    }

    /** #48: picking another account in the drawer logs off and makes that account the current one. */
    @Test
    public void pickingAnotherAccountSwitchesToIt() {
        Bundle userData = new Bundle();
        userData.putString(main.getString(R.string.dorrivik_user_name), "bram@example.org");
        userData.putString(main.getString(R.string.dorrivik_system_id), "100");
        // The account name joins the system id and the user name with an underscore; it is the
        // same string the test later expects as the current account.
        AccountManager.get(main).addAccountExplicitly(new Account("100_bram@example.org", account.type), null, userData);
        main.findViewById(R.id.navigation_drawer_header).performClick();
        RecyclerView accounts = main.findViewById(R.id.dorrivik_account_drawer);
        // Two rows: the logged-in account and the one just added.
        assertTrue(waitFor(() -> accounts.getChildCount() == 2));
        // Both rows are checked because their order in the drawer is not fixed; only the row whose
        // text holds the added user name is clicked.
        for (int i = 0; i < 2; i++) {
            if (((TextView) accounts.getChildAt(i).findViewById(R.id.list_item_text_view)).getText().toString().contains("bram")) {
                accounts.getChildAt(i).performClick();
            }
        }
        assertTrue(waitFor(main::isFinishing));
        assertLoaderStarted(main);
        assertEquals("100_bram@example.org", PreferenceManager.getDefaultSharedPreferences(main).getString(main.getString(R.string.dorrivik_current_account), null));
    }

    /** #49: an account's name is edited from the drawer's account management. */
    @Test
    public void accountNameIsEdited() {
        EditAccountActivity edit = openAccount();
        ((EditText) edit.findViewById(R.id.account_name)).setText("Thuis");
        // Save is checked without waiting, so the click itself must finish the screen and write
        // the name into the account's user data.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertTrue(edit.isFinishing());
        assertEquals("Thuis", AccountManager.get(main).getUserData(account, main.getString(R.string.dorrivik_account_name)));
    }

    /** #49: deleting the account in use logs off and clears it, back to the loader. */
    @Test
    public void deletingTheCurrentAccountLogsOff() {
        EditAccountActivity edit = openAccount();
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        assertTrue(waitFor(edit::isFinishing));
        assertLoaderStarted(edit);
        assertNull(AccountManager.get(main).getPassword(account));
    }

    /** #50: a 401 that the silent re-login cannot mend asks for the password; the right one continues. */
    @Test
    public void sessionRevalidatedWithThePassword() {
        DialogFragment dialog = validateDialog();
        enter(dialog, ServerStandIn.PASSWORD);
        // Either the dialog was dismissed (no Dialog left) or it was hidden; both mean the
        // password was accepted.
        assertTrue(waitFor(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing()));
        assertNotNull(AccountManager.get(main).getPassword(account));
    }

    /** #50: once the password has been given, a later 401 asks for it again. */
    @Test
    public void aSecond401AsksAgain() {
        DialogFragment first = validateDialog();
        enter(first, ServerStandIn.PASSWORD);
        // a 401 of a call made before the password was given may ask again at once; either way a new dialog
        assertTrue(waitFor(() -> !first.isAdded()));
        // validateDialog ends the sessions and refreshes again; a different fragment shows a
        // second dialog was made, not the first one reused.
        assertNotSame(first, validateDialog());
    }

    /** #50: three wrong passwords clear the account and open the loader. */
    @Test
    public void threeWrongPasswordsClearTheAccount() {
        DialogFragment dialog = validateDialog();
        // Emptied before each try, so a non-empty text afterwards shows this try's error and not
        // an older one.
        TextView error = dialog.getView().findViewById(R.id.extra_validation_error);
        for (int i = 0; i < 3; i++) {
            error.setText("");
            enter(dialog, "fout" + i);
            // An effectively final copy of i for the lambda.
            int attempt = i;
            // Tries 0 and 1 must only show an error; on try 2, the third, the stored password must
            // be gone.
            assertTrue(waitFor(() -> attempt < 2 ? error.length() > 0 : AccountManager.get(main).getPassword(account) == null));
        }
        assertLoaderStarted(main);
    }

    /** #52: the drawer's Privacy button opens the privacy page in the browser. */
    @Test
    public void privacyButtonOpensThePrivacyPage() {
        main.findViewById(R.id.privacyButton).performClick();
        // The link must go to the browser as an ACTION_VIEW intent whose data is the privacy_link
        // string.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(main.getString(R.string.privacy_link), intent.getDataString());
    }

    /** The session ends on the server and the stored password no longer fits (changed elsewhere); a refresh meets 401. */
    private DialogFragment validateDialog() {
        // Stored encrypted with KeyStoreCrypto, as the app stores passwords, so the silent
        // re-login reads it but the server rejects it.
        AccountManager.get(main).setPassword(account, KeyStoreCrypto.encrypt(main, "elders gewijzigd"));
        // Ending the sessions makes the refresh's next server call answer 401.
        server.endSessions();
        main.onRefresh();
        DialogFragment[] dialog = new DialogFragment[1];
        // The one-slot array carries the found fragment out of the lambda; the wait also needs its
        // view, because enter looks up the password field and OK button in it.
        assertTrue(waitFor(() -> (dialog[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("validationDialog")) != null
                && dialog[0].getView() != null));
        return dialog[0];
    }

    private static void enter(DialogFragment dialog, String password) {
        ((EditText) dialog.getView().findViewById(R.id.extra_validation_password)).setText(password);
        dialog.getView().findViewById(R.id.extra_validation_ok).performClick();
        // Runs the work the OK click posted on the main looper before the caller checks results.
        idle();
    }

    private EditAccountActivity openAccount() {
        main.findViewById(R.id.manage_accounts).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric only records started activities, so the manage screen is built from the
        // recorded intent; the same is done for the edit screen below.
        ManageAccountActivity manage = Robolectric.buildActivity(ManageAccountActivity.class, intent).setup().get();
        idle();
        RecyclerView list = find(manage.findViewById(android.R.id.content));
        // Only the logged-in account exists in these tests, so the first row is that account.
        list.getChildAt(0).performClick();
        intent = shadowOf(manage).getNextStartedActivity();
        assertEquals(EditAccountActivity.class.getName(), intent.getComponent().getClassName());
        EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class, intent).setup().get();
        idle();
        return edit;
    }

    private static void assertLoaderStarted(android.app.Activity from) {
        // Reads started intents in order and consumes them; any earlier starts (such as other
        // screens) are skipped until the loader's, and running out of intents fails the test.
        for (Intent started = shadowOf(from).getNextStartedActivity(); started != null; started = shadowOf(from).getNextStartedActivity()) {
            if (LoaderActivity.class.getName().equals(started.getComponent().getClassName())) {
                return;
            }
        }
        throw new AssertionError("The loader was not started");
    }

    /**
     * Depth-first search in child order; returns the first RecyclerView met, or null when the tree
     * has none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
