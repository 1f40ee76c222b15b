/*
 * One Robolectric test that logs in through AlarmTestSupport, syncs, opens DirectContactActivity
 * from the SOS help dialog's contact button, and checks that tapping a listed contact starts a
 * phone call. The server is kept in a field so tearDown can stop it; the null check covers a test
 * that failed before the server was started.
 */
package nl.dorrivik.dorrivik.activities.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import io.realm.Realm;

import nl.dorrivik.data.models.ContactList;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.dialogs.SosHelpDialog;
import nl.dorrivik.dorrivik.service.AlarmTestSupport;
import nl.dorrivik.dorrivik.service.sync.SyncService;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectContactActivityTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void tappingADirectContactCallsThem() throws Exception {
        server = AlarmTestSupport.startServer();
        // CALL_PHONE is granted up front, because the test expects a tap to start an ACTION_CALL
        // intent at once.
        shadowOf(AlarmTestSupport.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        AlarmTestSupport.logIn();
        SyncService.startSync(AlarmTestSupport.app());
        Realm realm = Dorrivik.getRealm();
        // Waits until the sync has stored the contact list with Id "3" before any screen is
        // opened.
        AlarmTestSupport.waitFor(() -> realm.where(ContactList.class).equalTo("Id", "3").count() == 1);

        // Reached from the SOS dialogs' contact button
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SosHelpDialog help = new SosHelpDialog();
        help.show(host.getSupportFragmentManager(), "help");
        // Idling the main looper runs the dialog's show transaction, so getView() below is no
        // longer null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        help.getView().findViewById(R.id.contact_button).performClick();
        // The contact button starts DirectContactActivity from the host; that recorded intent is
        // used to build the screen.
        DirectContactActivity activity = Robolectric.buildActivity(DirectContactActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // Bram is not reachable by voice; Cor is
        RecyclerView list = activity.findViewById(R.id.contacts_list_view);
        AlarmTestSupport.waitFor(() -> list.getChildCount() > 0);
        // Exactly one entry: of the synced contacts, only the one reachable by voice is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Cor de Vries", ((TextView) list.getChildAt(0).findViewById(R.id.contacts_title_text_view)).getText().toString());
        list.getChildAt(0).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The call goes out as ACTION_CALL with the contact's number as a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+31600000009", call.getDataString());
    }
}
