/*
 * Follows an SOS alarm from another phone to the helper's screens in a full StandInLogin session.
 * After login it waits for the websocket and for services and contact 10 to be stored. A second
 * connection then sends the SOS with a position. The test opens the dashboard, presses SOS, checks
 * that the dialog names the contact, and follows its button into SosHelpActivity. There it checks
 * the map marker, the list row with the address PhoneGeocoder gives for that position, and the
 * call button. Finally, a second alarm without a position plus the end of the first leave one row
 * without an address.
 */
package nl.dorrivik.dorrivik.activities.sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.StandInLogin;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.activities.dialogs.SosHelpDialog;
import nl.dorrivik.dorrivik.activities.fragments.DashboardLauncherFragment;
import nl.dorrivik.dorrivik.service.AlarmTestSupport;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.data.models.Services;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.messages.SosAlarmMessage;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** SOS help (#11): the helper sees the care receiver's alarm, raised on his phone, with its place and address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SosHelpActivityTest.PhoneGeocoder.class)
public class SosHelpActivityTest {
    private StandInLogin login;

    /** The phone's geocoder, which Robolectric lacks: it knows one address. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Lindelaan 12, 1234 AB Dorrivik");
            return latitude == 52.09 && longitude == 5.12 ? Collections.singletonList(address) : Collections.<Address>emptyList();
        }
    }

    @After
    public void tearDown() {
        // login stays null when the test failed before creating it, and stopping it then would
        // throw over the real failure.
        if (login != null) {
            login.stop();
        }
    }

    @Test
    public void theHelperSeesTheCareReceiversAlarmAndItsAddress() throws Exception {
        login = new StandInLogin();
        MainActivity main = login.logIn(false).get();
        // The alarm is only sent once the websocket is open and the services and contact 10 are
        // stored, so the app can receive it and match it to that contact.
        assertTrue(StandInLogin.waitFor(() -> StandInLogin.websocketOpen() && Dorrivik.getRealm().where(Services.class).count() > 0
                && Dorrivik.getRealm().where(Contact.class).equalTo("Id", "10").count() == 1));
        // Henk raises an SOS on his own phone, where he is
        SosAlarmMessage sos = new SosAlarmMessage();
        sos.Data.ContactId = "10";
        sos.Data.ContactName = "Henk Jansen";
        sos.Data.Lat = 52.09;
        sos.Data.Lng = 5.12;
        // otherPhone opens a separate connection, so the alarm reaches the app as it would from
        // the contact's own device.
        WebsocketService henk = AlarmTestSupport.otherPhone("henk-phone");
        henk.send(sos);

        // Switching to the dashboard and idling puts its fragment in the drawer content before
        // onSosPressed is called on it.
        main.onIconSelected(R.id.toolbar_dashboard_action);
        StandInLogin.idle();
        ((DashboardLauncherFragment) main.getSupportFragmentManager().findFragmentById(R.id.dorrivik_drawer_content)).onSosPressed();
        StandInLogin.idle();
        SosHelpDialog help = (SosHelpDialog) main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        TextView description = help.getView().findViewById(R.id.sos_alarm_desc);
        assertTrue(StandInLogin.waitFor(() -> "Henk Jansen".contentEquals(description.getText())));
        help.getView().findViewById(R.id.home_button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The intent started by the home button is reused to build SosHelpActivity, as the system
        // would start it.
        SosHelpActivity activity = Robolectric.buildActivity(SosHelpActivity.class, open).setup().get();

        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        assertTrue(StandInLogin.waitFor(() -> map[0].getMarkers().size() == 1));
        Marker marker = map[0].getMarkers().get(0);
        assertEquals("Henk Jansen", marker.getTitle());
        assertEquals(52.09, marker.getPosition().latitude, 1e-9);
        assertEquals(5.12, marker.getPosition().longitude, 1e-9);
        RecyclerView list = activity.findViewById(R.id.sos_list);
        // The address is looked up after the row appears, so the wait covers both the row and its
        // address line.
        assertTrue(StandInLogin.waitFor(() -> list.getChildCount() == 1
                && "Lindelaan 12, 1234 AB Dorrivik".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.address_line_one)).getText())));
        assertEquals("Henk Jansen", ((TextView) list.getChildAt(0).findViewById(R.id.list_item_name_text_view)).getText().toString());
        // Henk is on the care contact list with a number to call
        assertTrue(list.getChildAt(0).findViewById(R.id.sos_call_button).isEnabled());

        // Cor raises one too, from a phone that knows no place; then Henk's ends: his row now shows Cor, without an address
        SosAlarmMessage cor = new SosAlarmMessage();
        cor.Data.ContactId = "9";
        cor.Data.ContactName = "Cor de Vries";
        // This alarm sets no position, so the geocoder has nothing to match and its row has no
        // address.
        AlarmTestSupport.otherPhone("cor-phone").send(cor);
        assertTrue(StandInLogin.waitFor(() -> list.getChildCount() == 2));
        // The first message is sent again with AlarmStatus "Off", which ends that alarm.
        sos.Data.AlarmStatus = "Off";
        henk.send(sos);
        assertTrue(StandInLogin.waitFor(() -> list.getChildCount() == 1
                && "Cor de Vries".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.list_item_name_text_view)).getText())));
        // An empty address shows the remaining row was bound to the second alarm rather than
        // keeping the first one's address.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.address_line_one)).getText().toString());
    }
}
