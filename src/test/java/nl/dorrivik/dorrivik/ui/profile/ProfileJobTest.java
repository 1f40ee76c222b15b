/*
 * Robolectric tests for the profile screen in the drawer, all against a ServerStandIn. setUp logs
 * in and waits for the first sync to store contact roles. It then opens drawer position 6 and
 * waits for the street, so each test starts on a filled profile. Edits pass a password prompt that
 * confirmPassword fills and confirms. The tests then follow the started activity or dialog
 * fragment and check what lands in Realm, the account or the shared preferences. The
 * developer-mode tests tap the account header seven times, either quickly or with a pause before
 * the last tap.
 */
package nl.dorrivik.dorrivik.ui.profile;

import static nl.dorrivik.dorrivik.PeopleSession.idle;
import static nl.dorrivik.dorrivik.PeopleSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.data.models.AlarmObject;
import nl.dorrivik.data.models.ContactRole;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.PeopleSession;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.ui.developer.fragment.DeveloperActivityFragment;
import nl.dorrivik.dorrivik.ui.profile.edit.profile.EditAddressActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    private ServerStandIn server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = PeopleSession.startServer();
        main = PeopleSession.logIn();
        // the first sync fetches the contact roles
        assertTrue(waitFor(() -> Dorrivik.getRealm().where(ContactRole.class).count() > 0));
        // Drawer position 6 is the profile.
        PeopleSession.pickDrawerItem(main, 6);
        // The address arrives asynchronously; waiting for it means every test reads a filled
        // profile.
        assertTrue(waitFor(() -> "Lindelaan 12".equals(text(R.id.profile_address_street))));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** #44: drawer Profile shows the system's address and the user's role. */
    @Test
    public void profileShowsAddressAndRole() {
        assertEquals("Jansen home", text(R.id.profile_name));
        assertEquals("1234 AB", text(R.id.profile_address_postal));
        assertEquals("Dorrivik", text(R.id.profile_address_city));
        assertEquals("Owner", text(R.id.contact_detail_role_textview));
    }

    /** #45: after the password, a new postal code fills in the street; saving stores the address. */
    @Test
    public void addressEditedAfterThePasswordIsSaved() {
        main.findViewById(R.id.profile_change_address).performClick();
        // The address editor opens only after the correct password.
        confirmPassword(ServerStandIn.PASSWORD);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), intent.getComponent().getClassName());
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        idle();
        ((EditText) edit.findViewById(R.id.profile_address_postal)).setText("1234 AC");
        EditText street = edit.findViewById(R.id.profile_address_street);
        // The street is filled in asynchronously after the postal code changes, so it is polled.
        assertTrue(waitFor(() -> "Kerkstraat".equals(street.getText().toString())));
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // Saving finishes the editor.
        assertTrue(waitFor(edit::isFinishing));
        // The saved street is read back from the first AlarmObject in Realm.
        assertEquals("Kerkstraat", Dorrivik.getRealm().where(AlarmObject.class).findFirst().getAddress());
    }

    /** The password prompt guards the edits: a wrong password is refused and nothing opens. */
    @Test
    public void wrongPasswordOpensNothing() {
        main.findViewById(R.id.profile_change_address).performClick();
        // A password different from ServerStandIn.PASSWORD.
        EditText field = confirmPassword("fout");
        // The prompt marks its field with an error instead of closing.
        assertNotNull(field.getError());
        // Drains every recorded start; none of them may be the address editor.
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
            assertNotEquals(EditAddressActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    /** #46: a new password is sent to the server and stored encrypted on the account. */
    @Test
    public void changedPasswordIsStored() {
        main.findViewById(R.id.profile_change_password).performClick();
        confirmPassword(ServerStandIn.PASSWORD);
        // The change-password dialog is a child fragment of the drawer content's fragment, tagged
        // change_pass.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.dorrivik_drawer_content).getChildFragmentManager().findFragmentByTag("change_pass");
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.dialog_change_pass_new)).setText("nieuw123");
        ((EditText) view.findViewById(R.id.dialog_change_pass_confirm)).setText("nieuw123");
        view.findViewById(R.id.extra_validation_ok).performClick();
        AccountManager accounts = AccountManager.get(main);
        Dorrivik app = (Dorrivik) main.getApplicationContext();
        // The account password is stored encrypted, so it is decrypted before comparing; waitFor
        // covers the server round trip.
        assertTrue(waitFor(() -> "nieuw123".equals(KeyStoreCrypto.decrypt(main, accounts.getPassword(app.getAccountSettings().getAccount())))));
    }

    /** #47: seven taps on the account header turn on developer mode; its screen's switches are kept. */
    @Test
    public void sevenTapsOpenTheDeveloperScreen() {
        View header = main.findViewById(R.id.profile_object_selector_wrapper);
        // Seven taps in quick succession, each well within a second of the last.
        for (int i = 0; i < 7; i++) {
            header.performClick();
        }
        idle();
        // With developer mode on, drawer position 8 is expected to show the developer screen.
        PeopleSession.pickDrawerItem(main, 8);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.dorrivik_drawer_content) instanceof DeveloperActivityFragment);
        // Finds the switch by its label; a TextView with that text would not match.
        CheckBox screenshots = find(main.findViewById(R.id.dorrivik_drawer_content), main.getString(R.string.binding_dev_disable_screenshot));
        screenshots.performClick();
        // The click is expected to store true under the disable-screenshot key at once.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean(main.getString(R.string.dorrivik_disable_screenshot), false));
    }

    /** Taps more than a second apart start the count again: seven slow taps leave developer mode off. */
    @Test
    public void slowTapsLeaveDeveloperModeOff() throws InterruptedException {
        View header = main.findViewById(R.id.profile_object_selector_wrapper);
        for (int i = 0; i < 7; i++) {
            // Only the last gap passes a second: six fast taps count to six, the pause restarts
            // the count, and the seventh tap leaves it at one.
            if (i == 6) {
                Thread.sleep(1100);
            }
            header.performClick();
        }
        assertFalse(nl.dorrivik.dorrivik.icons.DeveloperMode.isDeveloperMode(main));
    }

    /** Types the password into the profile's prompt and confirms; returns the prompt's field. */
    private EditText confirmPassword(String password) {
        idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // A null label returns the first EditText under the dialog, its password field.
        EditText field = find(prompt.getWindow().getDecorView(), null);
        field.setText(password);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the prompt's result be handled before the caller checks what opened.
        idle();
        return field;
    }

    private String text(int id) {
        TextView view = main.findViewById(id);
        // Null when the id is not in the current layout.
        return view == null ? null : view.getText().toString();
    }

    /** The first EditText (label null) or CheckBox with the given label under the view. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, String label) {
        // A null label matches any EditText; otherwise only a CheckBox whose text equals the label
        // matches.
        if (label == null ? view instanceof EditText : view instanceof CheckBox && label.equals(((CheckBox) view).getText().toString())) {
            return (T) view;
        }
        // Depth-first over the children; the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
