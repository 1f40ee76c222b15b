/*
 * Drives the rule overview screen under Robolectric against the server from
 * RulesTestSetup.loggedIn(), then checks the server's config or the overview's own views. Each
 * test builds its own overview and taps through it with the RulesTestSetup helpers. Changes that
 * reach the server or the screen later are checked through waitFor rather than at once. tearDown
 * stops the server after every test.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.fragment;

import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.findText;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.row;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.serverItem;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewActivity;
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
public class TriggerOverviewActivityFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = RulesTestSetup.loggedIn();
    }

    @After
    public void tearDown() {
        RulesTestSetup.stop(server);
    }

    /** Taps the on/off image in the row showing the name, on the tab with the given label (null: the first). */
    private static void toggle(String tab, String name) {
        // A fresh overview is built on each call and idled before any lookup, and idled again
        // after a tab switch, so the views read below reflect work queued by setup or by the
        // click.
        TriggerOverviewActivity activity = Robolectric.buildActivity(TriggerOverviewActivity.class).setup().get();
        RulesTestSetup.idle();
        View root = activity.getWindow().getDecorView();
        if (tab != null) {
            ((View) findText(root, tab).getParent()).performClick();
            RulesTestSetup.idle();
        }
        View row = row(findText(root, name));
        // When the row has several touchable ImageViews, the loop keeps the last one; a row with
        // none fails the assertNotNull below.
        View toggle = null;
        for (View v : row.getTouchables()) {
            if (v instanceof ImageView) {
                toggle = v;
            }
        }
        assertNotNull(toggle);
        toggle.performClick();
    }

    @Test
    public void togglingATriggerSendsItInactiveToTheGateway() {
        toggle(null, "Door opens at night");
        // The tap must end with trigger1's IsActive false in the server's Triggers list, which is
        // awaited through waitFor rather than read at once.
        assertTrue(waitFor(() -> !serverItem(server, "Triggers", "trigger1").get("IsActive").getAsBoolean()));
    }

    /** A rule renamed past another one in the overview's order: each row shows its own rule's name. */
    @Test
    public void aRenamedRuleMovesInTheOverview() {
        // This overview is built first and kept open; the final asserts read its views, so they
        // show whether it refreshed after edits made in other activities.
        View root = Robolectric.buildActivity(TriggerOverviewActivity.class).setup().get().getWindow().getDecorView();
        RulesTestSetup.idle();
        // The editor class is written in full because it shares its simple name with the imported
        // overview activity.
        Activity edit = RulesTestSetup.openFromOverview(null, "Door opens at night", nl.dorrivik.dorrivik.ui.trigger.comfort.overview.TriggerOverviewActivity.class);
        shadowOf(edit).clickMenuItem(R.id.action_duplicate);
        RulesTestSetup.idle();
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // Duplicate followed by save must leave exactly two entries in Triggers, the original and
        // its copy.
        assertTrue(waitFor(() -> server.config().getAsJsonArray("Triggers").size() == 2));
        // The last assertion expects the copy's prefixed name to survive, so this second edit is
        // meant for the original rule.
        edit = RulesTestSetup.openFromOverview(null, "Door opens at night", nl.dorrivik.dorrivik.ui.trigger.comfort.overview.TriggerOverviewActivity.class);
        ((EditText) findText(edit.getWindow().getDecorView(), "Door opens at night")).setText("Night door");
        shadowOf(edit).clickMenuItem(R.id.action_save);

        // Both names must then show in the kept overview: the renamed original, and the copy,
        // whose label is the copy string, a space, then the old name.
        assertTrue(waitFor(() -> findText(root, "Night door") != null));
        assertNotNull(findText(root, edit.getString(R.string.copy) + " Door opens at night"));
    }

    @Test
    public void togglingACareAlarmSendsItInactiveToTheGateway() {
        // Care alarms sit on their own tab, found by the localized category label; alarm2 in
        // CustomAlarms must end inactive.
        toggle(RuntimeEnvironment.getApplication().getString(R.string.binding_category_care), "No movement in the morning");
        assertTrue(waitFor(() -> !serverItem(server, "CustomAlarms", "alarm2").get("IsActive").getAsBoolean()));
    }
}
