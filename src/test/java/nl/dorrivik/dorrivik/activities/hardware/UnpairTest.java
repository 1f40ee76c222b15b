/*
 * Checks that unpairing device hw4 from its detail screen opens the unpair screen, which then
 * finishes on its own once the server has dropped the device.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/** #21 unpairing a ZigBee device from its detail screen: the hub drops it and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class UnpairTest {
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
    public void unpairRemovesTheDevice() throws Exception {
        Intent intent = new Intent().putExtra("hardware_id", "C100_hub1_hw4");
        MyHardwareDetailActivity detail = DeviceJobs.open(MyHardwareDetailActivity.class, intent);
        detail.findViewById(R.id.hardware_unpair).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(UnpairActivity.class.getName(), next.getComponent().getClassName());

        UnpairActivity activity = DeviceJobs.open(UnpairActivity.class, next);
        // No click is made here: the test only waits for the unpair screen to finish after it
        // opens.
        DeviceJobs.waitFor(activity::isFinishing);
        // A null name means the server no longer has hw4.
        assertNull(server.hardwareName("C100_hub1_hw4"));
    }
}
