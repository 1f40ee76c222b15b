/*
 * Robolectric tests for when the location service ends its own tracking. Each test starts a
 * ServerStandIn, grants fine location permission, logs in and waits for an authenticated
 * websocket. It then builds the service from the intent the app queued and feeds it GPS fixes. The
 * first test expects the server's answer to a position to stop the service. The second expects an
 * answer meant for another phone to leave it running.
 */
package nl.dorrivik.dorrivik.service;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.websocket.messages.UpdatePositionMessage;
import nl.dorrivik.server.ServerStandIn;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.messages.SosAlarmMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    /**
     * Set by startTracking; tearDown skips it when a test failed before the server started.
     */
    private ServerStandIn server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Logs in and starts the tracking as the SOS dialog does; returns the running service. */
    private LocationService startTracking() throws Exception {
        server = AlarmTestSupport.startServer();
        shadowOf(AlarmTestSupport.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AlarmTestSupport.logIn();
        // The service is started only after authentication, the state the SOS dialog starts it in.
        AlarmTestSupport.waitFor(() -> AlarmTestSupport.app().getWebsocketService() != null && AlarmTestSupport.app().getWebsocketService().authenticated);
        Dorrivik.startLocationService(AlarmTestSupport.app());
        // Robolectric only records started services, so the queued intent is taken and the service
        // is driven through onCreate and onStartCommand by hand.
        return Robolectric.buildService(LocationService.class,
                shadowOf(AlarmTestSupport.app()).getNextStartedService()).create().startCommand(0, 1).get();
    }

    @Test
    public void trackingStopsWhenTheServerWantsNoMorePositions() throws Exception {
        LocationService service = startTracking();
        AlarmTestSupport.gpsFix(52.09, 5.12);

        // No SOS alarm of this phone is active, so the server's answer ends the tracking
        AlarmTestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void anotherPhonesAnswerDoesNotStopThisPhonesTracking() throws Exception {
        LocationService service = startTracking();
        // Raises an SOS alarm for this phone, so its own tracking still has a reason to continue.
        Dorrivik.sendMessage(new SosAlarmMessage());
        // A phone with no alarm of its own sends its position: the answer tells it to stop
        WebsocketService other = AlarmTestSupport.otherPhone("bram-phone");
        UpdatePositionMessage position = new UpdatePositionMessage();
        position.Data.Lat = 52.5;
        position.Data.Lng = 4.9;
        other.send(position);
        AlarmTestSupport.waitFor(() -> AlarmTestSupport.atGateway(server, 52.5));

        AlarmTestSupport.gpsFix(52.09, 5.12);
        AlarmTestSupport.waitFor(() -> AlarmTestSupport.atGateway(server, 52.09));
        // A stop would arrive asynchronously, so the test gives it half a second after the gateway
        // saw this phone's fix before checking the service still runs.
        Thread.sleep(500);
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
