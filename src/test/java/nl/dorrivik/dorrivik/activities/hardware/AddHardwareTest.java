/*
 * Tests adding a talk/listen unit. The pairing list is filtered by "talk" down to one match, that
 * row is picked, and AddHardwareActivity is opened from the intent it starts. The unit is then
 * named, save is triggered twice, and the test checks that exactly one Hardware row with that name
 * exists.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/** #25 adding a talk/listen unit, picked from the pairing list (#24). */
@RunWith(RobolectricTestRunner.class)
public class AddHardwareTest {
    private ServerStandIn server;

    @Before
    public void logIn() throws Exception {
        server = DeviceJobs.loggedIn();
    }

    @After
    public void stop() {
        DeviceJobs.stop(server);
    }

    @Test
    public void theUnitIsAddedUnderItsName() throws Exception {
        PairingActivity pairing = DeviceJobs.open(PairingActivity.class, null);
        PairingFragment fragment = (PairingFragment) pairing.getSupportFragmentManager().findFragmentById(R.id.container);
        // The search text filters the pairing list, and the wait below expects one matching entry.
        fragment.onQueryTextChange("talk");
        RecyclerView list = pairing.findViewById(R.id.pairing_listview);
        DeviceJobs.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list makes it create its rows; without this, getChildAt(0)
        // would have nothing to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(pairing).getNextStartedActivity();
        assertEquals(AddHardwareActivity.class.getName(), next.getComponent().getClassName());

        AddHardwareActivity activity = DeviceJobs.open(AddHardwareActivity.class, next);
        ((EditText) activity.findViewById(R.id.hardware_name_edit_text)).setText("Kitchen intercom");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // a second tap before the answer adds nothing more
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        DeviceJobs.waitFor(activity::isFinishing);
        DeviceJobs.waitFor(() -> Dorrivik.getRealm().where(Hardware.class).equalTo("Name", "Kitchen intercom").count() > 0);
        // The sleep gives a duplicate save time to arrive, because the wait above only proves that
        // at least one row exists.
        Thread.sleep(500);
        assertEquals(1, Dorrivik.getRealm().where(Hardware.class).equalTo("Name", "Kitchen intercom").count());
    }
}
