/*
 * Walks the rule wizard under Robolectric, from the overview's add menu through the start screen
 * into the secure, comfort and care wizards, and checks what each one saves to the server and to
 * Realm. startScreen, pick and next chain the start screen; each opened activity is built by hand
 * from the intent the previous one started, then idled before its views are read. Inside a wizard
 * the tests fill the first text field, tap next a fixed number of pages and press save.
 * serverTrigger looks a saved item up by name, since the tests hold no id for new items.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.start;

import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.findText;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup;
import nl.dorrivik.dorrivik.ui.trigger.condition.overview.TriggerConditionActivity;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.care.TriggerWizardCareActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.TriggerWizardComfortActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.HardwareSelectorActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.TriggerWizardSecureActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriggerWizardActivityTest {
    private ServerStandIn server;
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        server = RulesTestSetup.loggedIn();
        realm = RulesTestSetup.realm();
    }

    @After
    public void tearDown() {
        realm.close();
        RulesTestSetup.stop(server);
    }

    /**
     * Returns the first item in the named server list whose Name matches exactly, or null when
     * none does, so waitFor can use it to detect the item appearing.
     */
    private static JsonObject serverTrigger(ServerStandIn server, String list, String name) {
        for (JsonElement t : server.config().getAsJsonArray(list)) {
            if (name.equals(t.getAsJsonObject().get("Name").getAsString())) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** Drawer Regels → add: the wizard start screen, built and resumed. */
    private TriggerWizardActivity startScreen() {
        // Robolectric does not launch started activities, so each screen is built from the intent
        // that the previous one recorded.
        TriggerOverviewActivity overview = Robolectric.buildActivity(TriggerOverviewActivity.class).setup().get();
        RulesTestSetup.idle();
        shadowOf(overview).clickMenuItem(R.id.action_add_new);
        Intent start = RulesTestSetup.nextStarted(overview);
        // Guards the entry point: the add menu item must start the wizard's start screen.
        assertEquals(TriggerWizardActivity.class.getName(), start.getComponent().getClassName());
        TriggerWizardActivity activity = Robolectric.buildActivity(TriggerWizardActivity.class, start).setup().get();
        RulesTestSetup.idle();
        return activity;
    }

    /** Picks the category with this label on the start screen (its panels slide in over 300 ms). */
    private static void pick(TriggerWizardActivity start, int label) {
        ((android.view.View) findText(start.getWindow().getDecorView(), start.getString(label)).getParent()).performClick();
        // Idling 400 ms outlasts the panel slide, so the next lookup sees the panels in place.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    /**
     * Taps the start screen's next button and returns the intent it started, without building that
     * activity.
     */
    private static Intent next(TriggerWizardActivity start) {
        findText(start.getWindow().getDecorView(), start.getString(R.string.trigger_wizard_next)).performClick();
        RulesTestSetup.idle();
        return RulesTestSetup.nextStarted(start);
    }

    @Test
    public void secureWizardMakesAnAlarmOfTheTypePicked() {
        TriggerWizardActivity start = startScreen();
        pick(start, R.string.binding_category_secure);
        ((android.view.View) findText(start.getWindow().getDecorView(), start.getString(R.string.trigger_wizard_secure_trigger_item2_title)).getParent()).performClick();
        Intent secure = next(start);
        assertEquals(TriggerWizardSecureActivity.class.getName(), secure.getComponent().getClassName());
        assertEquals(AlarmType.CUSTOM, secure.getSerializableExtra("alarm_type"));

        TriggerWizardSecureActivity wizard = Robolectric.buildActivity(TriggerWizardSecureActivity.class, secure).setup().get();
        RulesTestSetup.idle();
        android.view.View root = wizard.getWindow().getDecorView();
        firstEditText(root).setText("Garden gate");
        // The secure wizard takes two next taps before save, against four in the comfort and care
        // wizards.
        for (int page = 0; page < 2; page++) {
            findText(root, wizard.getString(R.string.trigger_wizard_next)).performClick();
            RulesTestSetup.idle();
        }
        findText(root, wizard.getString(R.string.action_save)).performClick();
        assertTrue(waitFor(() -> serverTrigger(server, "CustomAlarms", "Garden gate") != null));
        // Settings.AlarmType is compared with the enum's toString(), so the server must hold the
        // type as that string.
        assertEquals(AlarmType.CUSTOM.toString(), serverTrigger(server, "CustomAlarms", "Garden gate").getAsJsonObject("Settings").get("AlarmType").getAsString());
    }

    @Test
    public void comfortWizardCreatesANewRuleOnTheGateway() {
        // No category is picked, so next() follows the start screen's default choice, which this
        // test builds as the comfort wizard.
        Intent comfortIntent = next(startScreen());

        TriggerWizardComfortActivity comfort = Robolectric.buildActivity(TriggerWizardComfortActivity.class, comfortIntent).setup().get();
        RulesTestSetup.idle();
        android.view.View root = comfort.getWindow().getDecorView();
        EditText name = firstEditText(root);
        name.setText("Lamp on in the morning");
        for (int page = 0; page < 4; page++) {
            findText(root, comfort.getString(R.string.trigger_wizard_next)).performClick();
            RulesTestSetup.idle();
        }
        findText(root, comfort.getString(R.string.action_save)).performClick();

        assertTrue(waitFor(() -> serverTrigger(server, "Triggers", "Lamp on in the morning") != null));
        // A new rule must be saved as active and stored once in Realm, and the wizard must be
        // finishing after the save.
        assertTrue(serverTrigger(server, "Triggers", "Lamp on in the morning").get("IsActive").getAsBoolean());
        assertTrue(waitFor(() -> realm.where(Trigger.class).equalTo("Name", "Lamp on in the morning").count() == 1));
        assertTrue(comfort.isFinishing());
    }

    @Test
    public void comfortWizardOpensTheConditionEditorForItsService() {
        Intent comfortIntent = next(startScreen());
        TriggerWizardComfortActivity comfort = Robolectric.buildActivity(TriggerWizardComfortActivity.class, comfortIntent).setup().get();
        RulesTestSetup.idle();
        firstEditText(comfort.getWindow().getDecorView()).setText("Door opens");
        findText(comfort.getWindow().getDecorView(), comfort.getString(R.string.trigger_wizard_next)).performClick();
        RulesTestSetup.idle();
        ((android.view.View) comfort.findViewById(R.id.add_condition_text_view).getParent()).performClick();
        HardwareSelectorActivity selector = RulesTestSetup.startForResult(comfort, HardwareSelectorActivity.class);
        RulesTestSetup.row(findText(selector.getWindow().getDecorView(), "Front door")).performClick();
        RulesTestSetup.returnResult(comfort, selector);

        TriggerConditionActivity condition = RulesTestSetup.startForResult(comfort, TriggerConditionActivity.class);
        // The condition editor must receive the same service_id extra that the comfort wizard was
        // started with.
        assertEquals(comfortIntent.getStringExtra("service_id"), condition.getIntent().getStringExtra("service_id"));
    }

    @Test
    public void comfortWizardKeepsADescriptionEqualToTheName() {
        TriggerWizardComfortActivity comfort = Robolectric.buildActivity(TriggerWizardComfortActivity.class, next(startScreen())).setup().get();
        RulesTestSetup.idle();
        android.view.View root = comfort.getWindow().getDecorView();
        EditText name = firstEditText(root);
        name.setText("Porch light");
        // the description field follows the name field
        android.view.ViewGroup form = (android.view.ViewGroup) name.getParent();
        ((EditText) form.getChildAt(form.indexOfChild(name) + 1)).setText("Porch light");
        for (int page = 0; page < 4; page++) {
            findText(root, comfort.getString(R.string.trigger_wizard_next)).performClick();
            RulesTestSetup.idle();
        }
        findText(root, comfort.getString(R.string.action_save)).performClick();

        assertTrue(waitFor(() -> serverTrigger(server, "Triggers", "Porch light") != null));
        // With a description equal to the name, the saved rule must still carry it in Description.
        assertEquals("Porch light", serverTrigger(server, "Triggers", "Porch light").get("Description").getAsString());
    }

    @Test
    public void careWizardCreatesANewAlarmWithTheFrequencyPicked() {
        TriggerWizardActivity start = startScreen();
        pick(start, R.string.binding_category_care);
        TriggerWizardCareActivity care = Robolectric.buildActivity(TriggerWizardCareActivity.class, next(start)).setup().get();
        RulesTestSetup.idle();
        android.view.View root = care.getWindow().getDecorView();
        firstEditText(root).setText("Up at night");
        for (int page = 0; page < 4; page++) {
            // Page index 2, reached after two next taps, is the frequency page.
            if (page == 2) {
                // The "Hoe vaak" page: the picker and the Minimaal/Maximaal spinner show
                NumberPicker picker = care.findViewById(R.id.frequency_count_picker);
                assertTrue(picker.isShown() && care.findViewById(R.id.frequency_selector).isShown());
                picker.setValue(3);
                // NumberPicker.setValue does not notify its listener, so the listener is called by
                // hand with old value 1 and new value 3, as a user's scroll would.
                shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 3);
            }
            findText(root, care.getString(R.string.trigger_wizard_next)).performClick();
            RulesTestSetup.idle();
        }
        findText(root, care.getString(R.string.action_save)).performClick();

        assertTrue(waitFor(() -> serverTrigger(server, "CustomAlarms", "Up at night") != null));
        // The picked count must reach the server as Settings.MinimumFrequency equal to 3.
        assertEquals(3, serverTrigger(server, "CustomAlarms", "Up at night").getAsJsonObject("Settings").get("MinimumFrequency").getAsInt());
    }

    /**
     * Depth-first, children in index order: returns the view itself if it is an EditText,
     * otherwise the first EditText found beneath it, or null when there is none.
     */
    private static EditText firstEditText(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
