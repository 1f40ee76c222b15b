/*
 * Opens the detail screen of device C100_hub1_hw1, follows its configuration entry to
 * ConfigurationDetailActivity, enters 30 and saves, then polls the server until the device's
 * ReportInterval is "30".
 */
package nl.dorrivik.dorrivik.activities.hardware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/** #20 a device's configuration parameter, reached from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {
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
    public void theParameterIsSentToTheDevice() throws Exception {
        // The "hardware_id" extra chooses the device the detail screen shows.
        Intent intent = new Intent().putExtra("hardware_id", "C100_hub1_hw1");
        MyHardwareDetailActivity detail = DeviceJobs.open(MyHardwareDetailActivity.class, intent);
        detail.findViewById(R.id.hardware_configuration).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfigurationDetailActivity.class.getName(), next.getComponent().getClassName());

        ConfigurationDetailActivity activity = DeviceJobs.open(ConfigurationDetailActivity.class, next);
        ((EditText) activity.findViewById(R.id.device_option_text)).setText("30");
        // The save menu item is handed directly to the fragment in R.id.fragment, which turns the
        // entered text into the value sent to the device.
        activity.getSupportFragmentManager().findFragmentById(R.id.fragment).onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        DeviceJobs.waitFor(() -> "30".equals(server.deviceValue("C100_hub1_hw1", "ReportInterval")));
    }
}
