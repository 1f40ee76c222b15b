/*
 * Robolectric tests of the condition editors reached from the comfort rule "Door opens at night"
 * after RulesTestSetup has logged the app into the gateway server. The first test chains the
 * condition list and the condition detail editor, each started for a result and returned in
 * reverse order. It then reads the Trigger held by the rule screen's fragment, without saving
 * anything to the server. Another test builds the detail editor directly for a hardware id absent
 * from the seeded data. The last one checks the alert shown when the hardware selector returns
 * without a pick.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview;

import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.TriggerOverviewActivity;
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.detail.TriggerOverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.condition.detail.TriggerConditionDetailActivity;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.HardwareSelectorActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TriggerConditionActivityTest {
    /**
     * No Realm is kept here, because these tests read the edited rule from the screen and not from
     * storage.
     */
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = RulesTestSetup.loggedIn();
    }

    @After
    public void tearDown() {
        RulesTestSetup.stop(server);
    }

    private static TriggerOverviewActivity openRule() {
        return RulesTestSetup.openFromOverview(null, "Door opens at night", TriggerOverviewActivity.class);
    }

    /**
     * Returns the Trigger object held by the fragment in R.id.fragment. It therefore reflects
     * results handed back by returnResult before the rule itself is saved.
     */
    private static Trigger shownRule(TriggerOverviewActivity rule) {
        return (Trigger) ((TriggerOverviewFragment) rule.getSupportFragmentManager().findFragmentById(R.id.fragment)).getTrigger();
    }

    @Test
    public void aConditionEditedThroughItsEditorsReplacesTheRulesCondition() {
        TriggerOverviewActivity rule = openRule();
        // Tapping the condition row labelled "Front door" starts the condition list for a result.
        RulesTestSetup.row(findText(rule.getWindow().getDecorView(), "Front door")).performClick();

        TriggerConditionActivity condition = RulesTestSetup.startForResult(rule, TriggerConditionActivity.class);
        RulesTestSetup.row(findText(condition.getWindow().getDecorView(), "Door")).performClick();
        TriggerConditionDetailActivity detail = RulesTestSetup.startForResult(condition, TriggerConditionDetailActivity.class);
        // Saving unchanged keeps the property that the detail editor was opened with.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        RulesTestSetup.returnResult(condition, detail);
        shadowOf(condition).clickMenuItem(R.id.action_save);
        // Each returnResult throws unless the callee has already finished, which shows that both
        // saves ended their screens.
        RulesTestSetup.returnResult(rule, condition);

        assertEquals(1, shownRule(rule).getConditions().size());
        // The rule's only condition now refers to hardware "hw4", the one chosen through the
        // "Door" row.
        assertEquals("hw4", shownRule(rule).getConditions().get(0).getHardwareId());
        assertEquals(1, shownRule(rule).getConditions().get(0).getProperties().size());
    }

    @Test
    public void savingAConditionWhoseHardwareIsGoneKeepsItsProperty() {
        HardwareSensorProperty door = new HardwareSensorProperty();
        door.setName("Door");
        door.setValue("OPEN");
        TriggerConditionDetailActivity detail = Robolectric.buildActivity(TriggerConditionDetailActivity.class,
                TriggerConditionDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "removed", door)).setup().get();
        RulesTestSetup.idle();
        shadowOf(detail).clickMenuItem(R.id.action_save);

        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The extra is read under the key "hardware_sensor", straight from the result intent
        // without passing it through a Parcel.
        assertEquals("OPEN", ((HardwareSensorProperty) shadowOf(detail).getResultIntent().getParcelableExtra("hardware_sensor")).getValue());
    }

    @Test
    public void addingAConditionWhenEverySensorIsInUseSaysSo() {
        TriggerOverviewActivity rule = openRule();
        ((View) rule.findViewById(R.id.add_condition_text_view).getParent()).performClick();

        // No tap is made in the selector. returnResult below throws unless the selector has
        // already finished on its own.
        HardwareSelectorActivity selector = RulesTestSetup.startForResult(rule, HardwareSelectorActivity.class);
        RulesTestSetup.returnResult(rule, selector);

        // getLatestAlertDialog returns the dialog shown most recently, which is the one the rule
        // screen raised when the empty result came back.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(rule.getString(R.string.trigger_alert_message_no_conditions_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
