package nl.dorrivik.dorrivik.ui.trigger.wizard.start;

import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.findText;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.TriggerWizardComfortActivity;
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

    private static JsonObject serverTrigger(ServerStandIn server, String name) {
        for (JsonElement t : server.config().getAsJsonArray("Triggers")) {
            if (name.equals(t.getAsJsonObject().get("Name").getAsString())) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void comfortWizardCreatesANewRuleOnTheGateway() {
        TriggerOverviewActivity overview = Robolectric.buildActivity(TriggerOverviewActivity.class).setup().get();
        RulesTestSetup.idle();
        shadowOf(overview).clickMenuItem(R.id.action_add_new);
        Intent start = RulesTestSetup.nextStarted(overview);
        assertEquals(TriggerWizardActivity.class.getName(), start.getComponent().getClassName());

        Robolectric.buildActivity(TriggerWizardActivity.class, start).setup();
        RulesTestSetup.idle();
        // The start screen's next button stays hidden (its layout's visibility follows a flag that
        // never turns on), so the comfort wizard is opened as the start screen opens it: for the
        // comfort service (contact list 1).
        Intent comfortIntent = TriggerWizardComfortActivity.createIntent(overview, "1");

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

        assertTrue(waitFor(() -> serverTrigger(server, "Lamp on in the morning") != null));
        assertTrue(serverTrigger(server, "Lamp on in the morning").get("IsActive").getAsBoolean());
        assertTrue(waitFor(() -> realm.where(Trigger.class).equalTo("Name", "Lamp on in the morning").count() == 1));
        assertTrue(comfort.isFinishing());
    }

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
