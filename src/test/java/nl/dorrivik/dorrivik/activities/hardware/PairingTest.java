/*
 * Drives pairing from start to finish. The test filters the pairing list and opens the details
 * screen for the chosen device type. It then has the server report a door sensor joining and
 * follows the screen to the new device's detail. A second test checks that a camera search lists a
 * single entry. Both tests use the per-test server that DeviceJobs sets up and stops.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/** #24 pairing a ZigBee door sensor: pick the type, the device joins, its detail screen opens. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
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
    public void theJoinedDeviceOpensInItsDetail() throws Exception {
        PairingActivity pairing = DeviceJobs.open(PairingActivity.class, null);
        PairingFragment fragment = (PairingFragment) pairing.getSupportFragmentManager().findFragmentById(R.id.container);
        // The query is given to the fragment directly; only the door sensor type should match it.
        fragment.onQueryTextChange("door");
        RecyclerView list = pairing.findViewById(R.id.pairing_listview);
        // The list fills asynchronously, so the test waits for exactly one entry before laying the
        // list out and clicking it.
        DeviceJobs.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(pairing).getNextStartedActivity();
        assertEquals(PairingDetailsActivity.class.getName(), next.getComponent().getClassName());

        PairingDetailsActivity activity = DeviceJobs.open(PairingDetailsActivity.class, next);
        // The join is reported only after the details screen is open, so that screen sees it. The
        // call returns the new device's short hardware id.
        String hardwareId = server.hardwareJoined("dorrivik\\doorsensor.json", "Back door");
        DeviceJobs.waitFor(activity::isFinishing);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyHardwareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Back door", server.hardwareName(detail.getStringExtra("hardware_id")));
        // The detail's full id ends in an underscore and that short id, the way C100_hub1_hw4 ends
        // in _hw4.
        assertTrue(detail.getStringExtra("hardware_id").endsWith("_" + hardwareId));
    }

    @Test
    public void theCameraIsOfferedOnce() throws Exception {
        PairingActivity pairing = DeviceJobs.open(PairingActivity.class, null);
        PairingFragment fragment = (PairingFragment) pairing.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.onQueryTextChange("camera");
        RecyclerView list = pairing.findViewById(R.id.pairing_listview);
        // The wait only needs the list to be filled; the assertion then requires exactly one entry
        // rather than several.
        DeviceJobs.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
