/*
 * Adds an action to the existing rule "Door opens at night" through the hardware selector, the
 * action editor and its detail editor, under Robolectric. Each step starts the next activity for a
 * result, which RulesTestSetup builds from the caller's started intent and hands back with
 * returnResult. Because of this the screens must be driven in the same order a user would take
 * them. The last test saves every level in turn and then checks the rule's Actions array on the
 * server.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector;

import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.findText;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.serverItem;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup;
import nl.dorrivik.dorrivik.ui.trigger.action.detail.TriggerActionDetailActivity;
import nl.dorrivik.dorrivik.ui.trigger.action.overview.TriggerActionActivity;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.TriggerOverviewActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HardwareSelectorActivityTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = RulesTestSetup.loggedIn();
    }

    @After
    public void tearDown() {
        RulesTestSetup.stop(server);
    }

    /**
     * A linear scan that returns true on the first action whose Id string equals the hardware id;
     * an empty array gives false.
     */
    private static boolean hasActionOn(JsonArray actions, String hardwareId) {
        for (JsonElement a : actions) {
            if (hardwareId.equals(a.getAsJsonObject().get("Id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The rule's add-action row, the hardware picked by name: the action editor it opens. */
    private static TriggerActionActivity<?> actionEditor(TriggerOverviewActivity rule, String hardware) {
        ((View) rule.findViewById(R.id.add_action_text_view).getParent()).performClick();
        // The order matters: the action editor is taken from the rule only after the selector's
        // result has been returned to it.
        HardwareSelectorActivity selector = RulesTestSetup.startForResult(rule, HardwareSelectorActivity.class);
        RulesTestSetup.row(findText(selector.getWindow().getDecorView(), hardware)).performClick();
        RulesTestSetup.returnResult(rule, selector);
        return RulesTestSetup.startForResult(rule, TriggerActionActivity.class);
    }

    /** A Timer picked as an action shows its explanation (the property's action text) instead of an input. */
    @Test
    public void aTimerPickedAsAnActionExplainsItself() {
        TriggerOverviewActivity rule = RulesTestSetup.openFromOverview(null, "Door opens at night", TriggerOverviewActivity.class);
        TriggerActionActivity<?> action = actionEditor(rule, "Hall light");
        // Picking the Timer property opens the detail editor, whose notification text must hold
        // the explanation.
        RulesTestSetup.row(findText(action.getWindow().getDecorView(), "Timer")).performClick();
        TriggerActionDetailActivity detail = RulesTestSetup.startForResult(action, TriggerActionDetailActivity.class);
        TextView text = detail.findViewById(R.id.notification_text);
        assertEquals("Set a delay or a duration on the other actions of the rule.", text.getText().toString());
    }

    @Test
    public void anActionPickedThroughTheSubEditorsJoinsTheRule() {
        TriggerOverviewActivity rule = RulesTestSetup.openFromOverview(null, "Door opens at night", TriggerOverviewActivity.class);
        TriggerActionActivity<?> action = actionEditor(rule, "Hall light");
        // the delay and duration rows show what the code fills in, no bare format strings
        assertNull(findText(action.getWindow().getDecorView(), action.getString(R.string.trigger_detail_delay)));
        RulesTestSetup.row(findText(action.getWindow().getDecorView(), "Brightness")).performClick();
        TriggerActionDetailActivity detail = RulesTestSetup.startForResult(action, TriggerActionDetailActivity.class);
        // Each level saves and hands its result to its caller in turn: the detail goes to the
        // action editor and the action editor to the rule, then the rule saves to the server.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        RulesTestSetup.returnResult(action, detail);
        shadowOf(action).clickMenuItem(R.id.action_save);
        RulesTestSetup.returnResult(rule, action);

        shadowOf(rule).clickMenuItem(R.id.action_save);
        // Waits for the new action on hw2, then checks that hw1 is still listed next to it, so
        // adding an action does not replace the others.
        assertTrue(waitFor(() -> hasActionOn(serverItem(server, "Triggers", "trigger1").getAsJsonArray("Actions"), "hw2")));
        assertTrue(hasActionOn(serverItem(server, "Triggers", "trigger1").getAsJsonArray("Actions"), "hw1"));
    }
}
