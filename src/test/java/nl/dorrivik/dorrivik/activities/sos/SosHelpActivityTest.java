package nl.dorrivik.dorrivik.activities.sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import nl.dorrivik.dorrivik.activities.dialogs.SosAlarmDialog;
import nl.dorrivik.dorrivik.activities.dialogs.SosHelpDialog;
import nl.dorrivik.dorrivik.service.AlarmTestSupport;
import nl.dorrivik.dorrivik.service.LocationService;
import nl.dorrivik.dorrivik.service.sync.SyncService;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SOS help (#11) on an alarm raised with the SOS dialog, whose position the live tracking (B11) sent. */
@RunWith(RobolectricTestRunner.class)
public class SosHelpActivityTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theHelpMapShowsTheTrackedPositionOfARaisedAlarm() throws Exception {
        server = AlarmTestSupport.startServer();
        shadowOf(AlarmTestSupport.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        AlarmTestSupport.logIn();
        SyncService.startSync(AlarmTestSupport.app());
        AlarmTestSupport.waitFor(() -> AlarmTestSupport.app().getWebsocketService() != null && AlarmTestSupport.app().getWebsocketService().authenticated);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        SosAlarmDialog sos = new SosAlarmDialog();
        sos.show(host.getSupportFragmentManager(), "sos");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sos.getView().findViewById(R.id.mayday_button).performClick();
        // The dialog starts the tracking service; the fused provider then reports a fix
        Intent tracking = shadowOf(AlarmTestSupport.app()).getNextStartedService();
        LocationService service = Robolectric.buildService(LocationService.class, tracking).create().startCommand(0, 1).get();
        Location fix = new Location("fused");
        fix.setLatitude(52.09);
        fix.setLongitude(5.12);
        service.onLocationChanged(fix);

        SosHelpDialog help = new SosHelpDialog();
        help.show(host.getSupportFragmentManager(), "help");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView description = help.getView().findViewById(R.id.sos_alarm_desc);
        AlarmTestSupport.waitFor(() -> "Anna Jansen".contentEquals(description.getText()));
        help.getView().findViewById(R.id.home_button).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        SosHelpActivity activity = Robolectric.buildActivity(SosHelpActivity.class, open).setup().get();

        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        AlarmTestSupport.waitFor(() -> map[0].getMarkers().size() == 1);
        Marker marker = map[0].getMarkers().get(0);
        assertEquals("Anna Jansen", marker.getTitle());
        assertEquals(52.09, marker.getPosition().latitude, 1e-9);
        assertEquals(5.12, marker.getPosition().longitude, 1e-9);
        // The row looks the person up among the contacts: Anna has no voice number, so no call button
        RecyclerView list = activity.findViewById(R.id.sos_list);
        AlarmTestSupport.waitFor(() -> list.getChildCount() == 1);
        assertFalse(list.getChildAt(0).findViewById(R.id.sos_call_button).isEnabled());
        // While the alarm is active the server lets the tracking go on
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
