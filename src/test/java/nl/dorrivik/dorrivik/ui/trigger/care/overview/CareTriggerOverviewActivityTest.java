/*
 * Robolectric tests of the editing screen for one care alarm, "No movement in the morning" (Id
 * alarm2). That screen is reached through the care tab of the trigger overview after
 * RulesTestSetup has logged the app into the gateway server. Each test changes the alarm through
 * the screen's menu or its frequency picker. It then polls the server's "CustomAlarms" list and,
 * where the change also reaches the app, the CustomAlarm rows in Realm.
 */
package nl.dorrivik.dorrivik.ui.trigger.care.overview;

import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.findText;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.serverItem;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.NumberPicker;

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
public class CareTriggerOverviewActivityTest {
    private ServerStandIn server;
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        // loggedIn returns only once Realm holds exactly two CustomAlarm objects, along with the
        // rest of the seeded configuration.
        server = RulesTestSetup.loggedIn();
        realm = RulesTestSetup.realm();
    }

    @After
    public void tearDown() {
        realm.close();
        RulesTestSetup.stop(server);
    }

    private static CareTriggerOverviewActivity openAlarm() {
        // The tab label comes from the same string resource the overview shows, so findText
        // matches it exactly.
        return RulesTestSetup.openFromOverview(RuntimeEnvironment.getApplication().getString(R.string.binding_category_care), "No movement in the morning", CareTriggerOverviewActivity.class);
    }

    @Test
    public void savingARenamedAlarmStoresItOnTheGateway() {
        CareTriggerOverviewActivity edit = openAlarm();
        ((EditText) findText(edit.getWindow().getDecorView(), "No movement in the morning")).setText("Renamed");
        shadowOf(edit).clickMenuItem(R.id.action_save);

        assertTrue(waitFor(() -> "Renamed".equals(serverItem(server, "CustomAlarms", "alarm2").get("Name").getAsString())));
        assertTrue(waitFor(() -> "Renamed".equals(realm.where(CustomAlarm.class).equalTo("Id", "alarm2").findFirst().getName())));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theFrequencyPickedIsStoredOnTheGateway() {
        CareTriggerOverviewActivity edit = openAlarm();
        NumberPicker picker = edit.findViewById(R.id.frequency_count_picker);
        // Checks that this alarm's screen shows the frequency controls before using them.
        assertTrue(picker.isShown() && edit.findViewById(R.id.frequency_selector).isShown());
        // Calling setValue here does not notify the picker's listener. The test therefore calls
        // the listener itself with old value 1 and new value 4, so the screen takes the new value
        // before saving.
        picker.setValue(4);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 4);
        shadowOf(edit).clickMenuItem(R.id.action_save);

        assertTrue(waitFor(() -> serverItem(server, "CustomAlarms", "alarm2").getAsJsonObject("Settings").get("MinimumFrequency").getAsInt() == 4));
    }

    @Test
    public void aDuplicateIsSavedAsASecondAlarmOfTheService() {
        CareTriggerOverviewActivity edit = openAlarm();
        shadowOf(edit).clickMenuItem(R.id.action_duplicate);
        RulesTestSetup.idle();
        shadowOf(edit).clickMenuItem(R.id.action_save);

        // The seed has two alarms, so a third one means the duplicate was stored as a new object.
        assertTrue(waitFor(() -> server.config().getAsJsonArray("CustomAlarms").size() == 3));
        // The original keeps its name, so saving after duplicating did not overwrite alarm2.
        assertEquals("No movement in the morning", serverItem(server, "CustomAlarms", "alarm2").get("Name").getAsString());
        // Both the original and the copy point to service "3" in Realm.
        assertTrue(waitFor(() -> realm.where(CustomAlarm.class).equalTo("Settings.ServiceId", "3").count() == 2));
    }
}
