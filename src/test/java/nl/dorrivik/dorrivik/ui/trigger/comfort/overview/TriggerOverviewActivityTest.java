/*
 * Robolectric tests of the comfort rule editor and of the schedule and action-value screens it
 * opens. They run after RulesTestSetup has logged the app into the gateway server. Most tests open
 * the seed's single rule, "Door opens at night" (Id trigger1), from the first tab of the trigger
 * overview. They act through menus or sub-editors started for a result, and their results are
 * chained back with returnResult. Effects are polled in the server's "Triggers" list and in
 * Realm's Trigger rows. The action-value test instead builds its screen directly from an intent.
 */
package nl.dorrivik.dorrivik.ui.trigger.comfort.overview;

import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.findText;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.serverItem;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import io.realm.Realm;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup;
import nl.dorrivik.dorrivik.ui.trigger.action.detail.ActionDetailTrigger;
import nl.dorrivik.dorrivik.ui.trigger.action.detail.TriggerActionDetailActivity;
import nl.dorrivik.dorrivik.ui.trigger.schedule.ScheduleActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TriggerOverviewActivityTest {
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

    private static TriggerOverviewActivity openRule() {
        // A null tab makes openFromOverview skip the tab click, leaving the first tab selected.
        return RulesTestSetup.openFromOverview(null, "Door opens at night", TriggerOverviewActivity.class);
    }

    @Test
    public void savingARenamedRuleStoresItOnTheGateway() {
        TriggerOverviewActivity edit = openRule();
        ((EditText) findText(edit.getWindow().getDecorView(), "Door opens at night")).setText("Door at night");
        shadowOf(edit).clickMenuItem(R.id.action_save);

        // Polls the server first and then Realm, because the app's copy changes after the
        // server's.
        assertTrue(waitFor(() -> "Door at night".equals(serverItem(server, "Triggers", "trigger1").get("Name").getAsString())));
        assertTrue(waitFor(() -> "Door at night".equals(realm.where(Trigger.class).equalTo("Id", "trigger1").findFirst().getName())));
    }

    /** The schedule editor saves the day whose toggle was tapped: "di" is Tuesday, the gateway's day 2 (Monday is 1). */
    @Test
    public void aDayTappedInTheScheduleEditorIsSaved() {
        TriggerOverviewActivity edit = openRule();
        // Tapping the row that shows the time starts ScheduleActivity for a result. startForResult
        // throws if a different activity was started.
        RulesTestSetup.row(findText(edit.getWindow().getDecorView(), "06:00")).performClick();
        ScheduleActivity schedule = RulesTestSetup.startForResult(edit, ScheduleActivity.class);
        findText(schedule.getWindow().getDecorView(), "di").performClick();
        shadowOf(schedule).clickMenuItem(R.id.action_save);
        // The schedule's result must reach the rule editor before the rule's own save, or the save
        // would not include the tapped day.
        RulesTestSetup.returnResult(edit, schedule);
        shadowOf(edit).clickMenuItem(R.id.action_save);

        // Expects two schedule entries once the tapped day has been added.
        assertTrue(waitFor(() -> serverItem(server, "Triggers", "trigger1").getAsJsonArray("Schedule").size() == 2));
        // A substring check on the serialized JSON, so the entry's field order and its other
        // fields don't matter.
        assertTrue(serverItem(server, "Triggers", "trigger1").getAsJsonArray("Schedule").toString().contains("\"DayOfWeek\":2"));
    }

    /** The delete button in the schedule editor's end-time row clears the end time. */
    @Test
    public void theEndTimesDeleteButtonClearsIt() {
        TriggerOverviewActivity edit = openRule();
        RulesTestSetup.row(findText(edit.getWindow().getDecorView(), "06:00")).performClick();
        ScheduleActivity schedule = RulesTestSetup.startForResult(edit, ScheduleActivity.class);
        // idle() lets the click's effects on the layout run before the screen is searched.
        schedule.findViewById(R.id.trigger_detail_end_time).performClick();
        RulesTestSetup.idle();

        // findText looks only at shown views, so a hidden or empty end-time view no longer matches
        // "06:00".
        assertNull(findText(schedule.getWindow().getDecorView(), "06:00"));
    }

    /** An action's value editor for a device no longer in the app saves the value it was given. */
    @Test
    public void savingTheValueOfARemovedDeviceKeepsIt() {
        HardwareActorProperty property = new HardwareActorProperty();
        property.setName("Switch");
        property.setValue("ON");
        // The screen is built straight from createIntent with hardware id "hw9", which is absent
        // from the seeded configuration. No overview or caller is involved.
        TriggerActionDetailActivity detail = Robolectric.buildActivity(TriggerActionDetailActivity.class,
                TriggerActionDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "hw9", property, false)).setup().get();
        shadowOf(detail).clickMenuItem(R.id.action_save);

        // The result intent is read directly from the shadow, and the property is taken out with
        // the same helper class the screen uses.
        assertEquals("ON", ActionDetailTrigger.getPropertyFromIntent(shadowOf(detail).getResultIntent()).getValue());
    }

    @Test
    public void aDuplicateIsSavedAsASecondRule() {
        TriggerOverviewActivity edit = openRule();
        shadowOf(edit).clickMenuItem(R.id.action_duplicate);
        RulesTestSetup.idle();
        shadowOf(edit).clickMenuItem(R.id.action_save);

        // The seed has one rule, so a size of two means the duplicate became a new entry.
        assertTrue(waitFor(() -> server.config().getAsJsonArray("Triggers").size() == 2));
        // The original keeps its name after the duplicate is saved.
        assertEquals("Door opens at night", serverItem(server, "Triggers", "trigger1").get("Name").getAsString());
        assertTrue(waitFor(() -> realm.where(Trigger.class).count() == 2));
    }

    @Test
    public void deletingARuleRemovesItFromTheGatewayAndTheApp() {
        TriggerOverviewActivity edit = openRule();
        shadowOf(edit).clickMenuItem(R.id.action_delete);

        assertTrue(waitFor(() -> serverItem(server, "Triggers", "trigger1") == null));
        assertTrue(waitFor(() -> realm.where(Trigger.class).count() == 0));
        // Checked after the waits, by which time the delete has finished the editor.
        assertTrue(edit.isFinishing());
    }
}
