/*
 * Checks that the factory-reset screen opened from a device's detail screen shows the reset
 * instruction and then closes by itself once the server reports that the device has left. Before
 * each test, DeviceJobs.loggedIn supplies a server, and after each test DeviceJobs.stop shuts it
 * down. That server field is shared by setup, the test and teardown.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/** #23 the factory-reset instructions of a device, closed once the device has left the hub. */
@RunWith(RobolectricTestRunner.class)
public class FactoryResetTest {
    /**
     * Created fresh for each test in logIn; the test also uses it to make hw4 leave the hub.
     */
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
    public void instructionsCloseWhenTheDeviceLeaves() throws Exception {
        Intent intent = new Intent().putExtra("hardware_id", "C100_hub1_hw4");
        MyHardwareDetailActivity detail = DeviceJobs.open(MyHardwareDetailActivity.class, intent);
        detail.findViewById(R.id.hardware_factory_reset).performClick();
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is opened by hand with DeviceJobs.open and keeps the extras the detail screen put on it.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FactoryResetActivity.class.getName(), next.getComponent().getClassName());

        FactoryResetActivity activity = DeviceJobs.open(FactoryResetActivity.class, next);
        TextView text = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        assertEquals("Hold the button on the door sensor for ten seconds until the light blinks.", text.getText().toString());
        // Asserted before hardwareLeft, so the finish awaited below can only come from the device
        // leaving and not from opening the screen.
        assertFalse(activity.isFinishing());

        server.hardwareLeft("hw4");
        // The finish follows the server's event asynchronously, so waitFor repeats the check until
        // it holds; a plain assert here could run too early.
        DeviceJobs.waitFor(activity::isFinishing);
    }
}
