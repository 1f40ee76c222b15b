/*
 * Checks that the force-delete button is shown for device hw2 and leads to the removal screen.
 * Confirming there finishes that screen, after which the server no longer knows the device.
 * DeviceJobs sets up the server field before each test and stops it after.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/** #22 force-removing a failed Z-Wave node from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class RemoveHardwareTest {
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
    public void theFailedNodeIsRemoved() throws Exception {
        Intent intent = new Intent().putExtra("hardware_id", "C100_hub1_hw2");
        MyHardwareDetailActivity detail = DeviceJobs.open(MyHardwareDetailActivity.class, intent);
        View forceDelete = detail.findViewById(R.id.hardware_force_delete);
        // Visibility is asserted before clicking, since performClick would also fire on a hidden
        // button.
        assertEquals(View.VISIBLE, forceDelete.getVisibility());
        forceDelete.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RemoveHardwareActivity.class.getName(), next.getComponent().getClassName());

        RemoveHardwareActivity activity = DeviceJobs.open(RemoveHardwareActivity.class, next);
        // Unlike unpairing, this removal needs an explicit confirm click.
        activity.findViewById(R.id.remove_hardware_confirm).performClick();
        DeviceJobs.waitFor(activity::isFinishing);
        // A null name means the server has dropped hw2.
        assertNull(server.hardwareName("C100_hub1_hw2"));
    }
}
