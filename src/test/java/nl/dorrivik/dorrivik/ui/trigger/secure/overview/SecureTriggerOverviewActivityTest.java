/*
 * Edits and deletes the secure alarm named Intrusion under Robolectric and checks both the
 * server's CustomAlarms list and the local Realm copy. Each test opens the editor from the
 * overview's secure tab through openAlarm, acts through menu items, then waits for the result in
 * each store. setUp opens a Realm that tearDown closes before it stops the server.
 */
package nl.dorrivik.dorrivik.ui.trigger.secure.overview;

import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.findText;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.serverItem;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import io.realm.Realm;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureTriggerOverviewActivityTest {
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
     * Opens the overview on the secure category tab and returns the editor that was started for
     * the alarm named Intrusion.
     */
    private static SecureTriggerOverviewActivity openAlarm() {
        return RulesTestSetup.openFromOverview(RuntimeEnvironment.getApplication().getString(R.string.binding_category_secure), "Intrusion", SecureTriggerOverviewActivity.class);
    }

    @Test
    public void savingARenamedAlarmStoresItOnTheGateway() {
        SecureTriggerOverviewActivity edit = openAlarm();
        ((EditText) findText(edit.getWindow().getDecorView(), "Intrusion")).setText("Renamed");
        shadowOf(edit).clickMenuItem(R.id.action_save);

        // Both stores are awaited, the server name first and then the Realm row with Id alarm1, so
        // the local copy must reflect the save too; the editor must also be finishing afterwards.
        assertTrue(waitFor(() -> "Renamed".equals(serverItem(server, "CustomAlarms", "alarm1").get("Name").getAsString())));
        assertTrue(waitFor(() -> "Renamed".equals(realm.where(CustomAlarm.class).equalTo("Id", "alarm1").findFirst().getName())));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void savingAnAlarmWithoutAFrequencySendsNone() {
        SecureTriggerOverviewActivity edit = openAlarm();
        ((EditText) findText(edit.getWindow().getDecorView(), "Intrusion")).setText("Renamed");
        shadowOf(edit).clickMenuItem(R.id.action_save);

        assertTrue(waitFor(() -> "Renamed".equals(serverItem(server, "CustomAlarms", "alarm1").get("Name").getAsString())));
        // Only the name is changed, so the save must leave the MinimumFrequency key out of
        // Settings entirely rather than send it with some value.
        assertFalse(serverItem(server, "CustomAlarms", "alarm1").getAsJsonObject("Settings").has("MinimumFrequency"));
    }

    @Test
    public void deletingAnAlarmRemovesItFromTheGatewayAndTheApp() {
        SecureTriggerOverviewActivity edit = openAlarm();
        shadowOf(edit).clickMenuItem(R.id.action_delete);

        // Deletion must reach both sides: the server item becomes null, and no Realm row with Id
        // alarm1 remains.
        assertTrue(waitFor(() -> serverItem(server, "CustomAlarms", "alarm1") == null));
        assertTrue(waitFor(() -> realm.where(CustomAlarm.class).equalTo("Id", "alarm1").count() == 0));
    }
}
