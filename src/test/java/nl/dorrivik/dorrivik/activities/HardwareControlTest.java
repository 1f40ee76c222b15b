package nl.dorrivik.dorrivik.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.dorrivik.views.graphs.CircularGraph;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.hardware.DeviceJobs;
import nl.dorrivik.dorrivik.activities.hardware.HardwareHistoryActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/** #5 the control panel of a device (with B3 storing the gateway's Event) and its value history. */
@RunWith(RobolectricTestRunner.class)
public class HardwareControlTest {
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
    public void switchOnFromThePanelAndSeeItInTheHistory() throws Exception {
        Intent intent = new Intent().putExtra("hardware_reference_id", "C100_hub1_hw1");
        HardwareControlActivity activity = DeviceJobs.open(HardwareControlActivity.class, intent);
        assertEquals("Living room lamp", activity.getTitle().toString());

        activity.findViewById(R.id.device_option_positive_icon).performClick();
        DeviceJobs.waitFor(() -> "ON".equals(server.deviceValue("C100_hub1_hw1", "Switch")));
        DeviceJobs.waitFor(() -> {
            HardwarePropertyValue v = Dorrivik.getRealm().where(HardwarePropertyValue.class).equalTo("refId", "C100_hub1_hw1_Switch").findFirst();
            return v != null && "ON".equals(v.getValue());
        });

        Intent history = new Intent()
                .putExtra("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", "Switch")
                .putExtra("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", "hw1")
                .putExtra("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", "hub1");
        HardwareHistoryActivity historyActivity = DeviceJobs.open(HardwareHistoryActivity.class, history);
        CircularGraph graph = historyActivity.findViewById(R.id.graph);
        DeviceJobs.waitFor(() -> !graph.items.isEmpty());
    }
}
