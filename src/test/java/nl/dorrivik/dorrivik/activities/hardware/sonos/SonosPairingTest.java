package nl.dorrivik.dorrivik.activities.hardware.sonos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.hardware.DeviceJobs;
import nl.dorrivik.dorrivik.activities.hardware.PairingActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/** #26 pairing a Sonos zone: only unpaired zones are offered, the flagged one becomes a device. */
@RunWith(RobolectricTestRunner.class)
public class SonosPairingTest {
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
    public void theFlaggedZoneIsPaired() throws Exception {
        PairingActivity pairing = DeviceJobs.open(PairingActivity.class, null);
        RecyclerView types = pairing.findViewById(R.id.pairing_listview);
        ((android.support.v7.widget.SearchView.OnQueryTextListener) pairing.getSupportFragmentManager().findFragmentById(R.id.container))
                .onQueryTextChange("sonos");
        DeviceJobs.waitFor(() -> types.getAdapter().getItemCount() == 1);
        types.measure(0, 0);
        types.layout(0, 0, 480, 800);
        types.getChildAt(0).performClick();
        Intent next = shadowOf(pairing).getNextStartedActivity();
        assertEquals(SonosPairingActivity.class.getName(), next.getComponent().getClassName());

        SonosPairingActivity activity = DeviceJobs.open(SonosPairingActivity.class, next);
        RecyclerView zones = activity.findViewById(R.id.sonos_devices);
        DeviceJobs.waitFor(() -> zones.getAdapter() != null);
        assertEquals(1, zones.getAdapter().getItemCount());
        zones.measure(0, 0);
        zones.layout(0, 0, 480, 800);
        zones.getChildAt(0).performClick();
        activity.getSupportFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        DeviceJobs.waitFor(activity::isFinishing);
        DeviceJobs.waitFor(() -> Dorrivik.getRealm().where(Hardware.class).equalTo("Name", "Living room speaker").count() == 1);
    }
}
