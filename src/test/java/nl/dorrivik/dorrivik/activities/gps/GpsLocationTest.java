/*
 * One test of GpsLocationActivity for the tracker device hw7. It takes the GpsLocation property
 * from the tracker.json definition, waits for the longitude value, opens the screen through the
 * property's intent and reads the map's first marker. It then sets new Latitude and Longitude
 * values for the device on the server and polls until the marker matches them within 1e-6 degrees.
 */
package nl.dorrivik.dorrivik.activities.gps;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.dorrivik.activities.hardware.DeviceJobs;
import nl.dorrivik.dorrivik.hardware.options.GpsLocationProperty;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/** #31 a device's GPS position on the map, the marker following the device's new position. */
@RunWith(RobolectricTestRunner.class)
public class GpsLocationTest {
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
    public void theMarkerFollowsTheDevice() throws Exception {
        // The screen is opened through the property's own getIntent, the way the definition's
        // client opens it.
        GpsLocationProperty property = (GpsLocationProperty) Dorrivik.getInstance().getHardware()
                .getDefinition("dorrivik\\tracker.json").getClients().getProperty("GpsLocation");
        // the position the gateway's status brings (without it the screen shows its no-location dialog)
        DeviceJobs.waitFor(() -> Dorrivik.getRealm().where(HardwarePropertyValue.class).equalTo("refId", "C100_tracker1_hw7_Longitude").count() > 0);
        Intent intent = property.getIntent("hw7");
        GpsLocationActivity activity = DeviceJobs.open(GpsLocationActivity.class, intent);
        // map[0] is read on the next line, so the test relies on the callback having run inside
        // getMapAsync; the one-element array lets the lambda store the map.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.google_map)).getMapAsync(m -> map[0] = m);
        Marker marker = map[0].getMarkers().get(0);
        // The first marker must sit at the latitude from the gateway's initial status, within 1e-6
        // degrees.
        assertEquals(52.3702, marker.getPosition().latitude, 1e-6);

        Map<String, String> moved = new HashMap<>();
        moved.put("Latitude", "52.0907");
        moved.put("Longitude", "5.1214");
        // Both coordinates change on the server, and the wait below needs both to show on the same
        // marker object.
        server.setValues("tracker1", "hw7", moved);
        DeviceJobs.waitFor(() -> Math.abs(marker.getPosition().latitude - 52.0907) < 1e-6
                && Math.abs(marker.getPosition().longitude - 5.1214) < 1e-6);
    }
}
