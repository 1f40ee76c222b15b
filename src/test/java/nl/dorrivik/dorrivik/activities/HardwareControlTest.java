package nl.dorrivik.dorrivik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.dorrivik.views.graphs.CircularGraph;
import nl.dorrivik.comfortcontrols.CircularSeekbar;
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
        assertEquals("On/off", ((TextView) activity.findViewById(R.id.device_option_label)).getText().toString());

        activity.findViewById(R.id.device_option_positive_icon).performClick();
        // First the server must hold the new value, then the app must have stored the gateway's
        // report in Realm under the device id plus "_Switch".
        DeviceJobs.waitFor(() -> "ON".equals(server.deviceValue("C100_hub1_hw1", "Switch")));
        DeviceJobs.waitFor(() -> {
            HardwarePropertyValue v = Dorrivik.getRealm().where(HardwarePropertyValue.class).equalTo("refId", "C100_hub1_hw1_Switch").findFirst();
            return v != null && "ON".equals(v.getValue());
        });

        View historyIcon = activity.findViewById(R.id.history_icon);
        // The history icon must be shown for this device before it can be tapped.
        assertEquals(View.VISIBLE, historyIcon.getVisibility());
        historyIcon.performClick();
        // The history screen is built from the intent the panel recorded when the icon was
        // clicked.
        HardwareHistoryActivity historyActivity = DeviceJobs.open(HardwareHistoryActivity.class, shadowOf(activity).getNextStartedActivity());
        CircularGraph graph = historyActivity.findViewById(R.id.graph);
        // Non-empty graph items mean the history was fetched and drawn.
        DeviceJobs.waitFor(() -> !graph.items.isEmpty());
    }

    @Test
    public void thermostatDialStepsByHalfDegreesAndFollowsTheDevice() throws Exception {
        Intent intent = new Intent().putExtra("hardware_reference_id", "C100_hub1_hw3");
        HardwareControlActivity activity = DeviceJobs.open(HardwareControlActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.hardware_control_list);
        list.measure(0, 0);
        // A fixed 480 by 2000 layout gives the dial its width and height, which the tap position
        // below is computed from.
        list.layout(0, 0, 480, 2000);
        CircularSeekbar dial = activity.findViewById(R.id.device_option_slider);
        assertEquals("19.5 °C", ((TextView) activity.findViewById(R.id.hardware_config_description)).getText().toString());

        // a tap on the ring where 19.5 of 5..30 lies: 174 of the arc's 300 degrees, 24 degrees right of the top
        double angle = Math.toRadians(24);
        // Worked out: (19.5 − 5) / (30 − 5) = 0.58, and 0.58 × 300 = 174 degrees along the arc;
        // minus the 150 degrees of the arc's left half that is 24 degrees right of the top. A
        // radius of 0.42 of the dial's height puts the tap on the ring.
        float radius = dial.getHeight() * 0.42f;
        // Sine gives the sideways offset and minus cosine the upward one, since screen y grows
        // downward; at angle 0 the point is straight above the centre.
        float x = dial.getWidth() / 2f + radius * (float) Math.sin(angle);
        float y = dial.getHeight() / 2f - radius * (float) Math.cos(angle);
        // (tapped again if a late value from the login put the dial back before it sent)
        DeviceJobs.waitFor(() -> {
            // Only taps while the dial is not at 19.5, so a retry never sends a second tap once
            // the dial holds the value.
            if (dial.values.get(0) != 19.5f) {
                long now = SystemClock.uptimeMillis();
                dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                // Moves the main looper's clock on 400 ms so work the tap posted with a delay,
                // such as sending the value, runs inside this round.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            }
            return "19.5".equals(server.deviceValue("C100_hub1_hw3", "Setpoint"));
        });

        // the thermostat is set at the device: the dial follows
        server.setValues("hub1", "hw3", Collections.singletonMap("Setpoint", "22.5"));
        DeviceJobs.waitFor(() -> {
            // Laid out again on each round so the list rebinds its rows with the value just
            // received.
            list.layout(0, 0, 480, 2000);
            return dial.values.get(0) == 22.5f;
        });
    }

    /** With the thermostat's panel open, each report of the device redraws its Temperature row. */
    @Test
    public void temperatureRowFollowsTheDevice() throws Exception {
        Intent intent = new Intent().putExtra("hardware_reference_id", "C100_hub1_hw3");
        HardwareControlActivity activity = DeviceJobs.open(HardwareControlActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.hardware_control_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        // (a row redrawn more than once is bound again in a holder it had before)
        for (String temperature : new String[] {"22.4", "23.1", "20.9"}) {
            server.setValues("hub1", "hw3", Collections.singletonMap("Temperature", temperature));
            DeviceJobs.waitFor(() -> {
                list.layout(0, 0, 480, 2000);
                // The row shows the value followed by " °C"; each of the three values must appear
                // in turn, so a row bound more than once must still update.
                return (temperature + " °C").equals(((TextView) activity.findViewById(R.id.hardware_config_description)).getText().toString());
            });
        }
    }

    /** A device removed meanwhile: its control panel closes again instead of crashing. */
    @Test
    public void controlPanelOfAMissingDeviceCloses() {
        Intent intent = new Intent().putExtra("hardware_reference_id", "C100_hub1_removed");
        HardwareControlActivity activity = DeviceJobs.open(HardwareControlActivity.class, intent);
        // Opening a device that no longer exists must finish the panel straight away, with no
        // wait.
        assertTrue(activity.isFinishing());
    }
}
