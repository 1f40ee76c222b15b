package nl.dorrivik.dorrivik.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.server.ServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void trackingStopsWhenTheServerWantsNoMorePositions() throws Exception {
        server = AlarmTestSupport.startServer();
        shadowOf(AlarmTestSupport.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AlarmTestSupport.logIn();
        AlarmTestSupport.waitFor(() -> AlarmTestSupport.app().getWebsocketService() != null && AlarmTestSupport.app().getWebsocketService().authenticated);

        Dorrivik.startLocationService(AlarmTestSupport.app());
        LocationService service = Robolectric.buildService(LocationService.class,
                shadowOf(AlarmTestSupport.app()).getNextStartedService()).create().startCommand(0, 1).get();
        Location fix = new Location("fused");
        fix.setLatitude(52.09);
        fix.setLongitude(5.12);
        service.onLocationChanged(fix);

        // No SOS alarm of this phone is active, so the server's answer ends the tracking
        AlarmTestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
    }
}
