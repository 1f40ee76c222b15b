/*
 * Exercises Sonos zone pairing against a logged-in ServerStandIn from DeviceJobs, started before
 * and stopped after every test. The main test starts at the general pairing list filtered to
 * "sonos" and moves to the Sonos screen. It selects the only offered zone, saves, and waits until
 * a Hardware row with the zone's name is in Realm. The other two tests hold the server's replies
 * and release them. They wait until the reply has posted work to the main looper, then leave and
 * destroy the screen before that work runs, so the late callback must not crash.
 */
package nl.dorrivik.dorrivik.activities.hardware.sonos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
        // The filter is applied by calling the container fragment's query listener directly; a
        // count of one means the filtered list is in.
        DeviceJobs.waitFor(() -> types.getAdapter().getItemCount() == 1);
        // RecyclerView only creates its child views after measure and layout; without these two
        // calls getChildAt(0) would return null.
        types.measure(0, 0);
        types.layout(0, 0, 480, 800);
        types.getChildAt(0).performClick();
        // The started intent is captured and reused to build the Sonos screen, so that screen gets
        // exactly the extras the pairing list put in.
        Intent next = shadowOf(pairing).getNextStartedActivity();
        assertEquals(SonosPairingActivity.class.getName(), next.getComponent().getClassName());

        SonosPairingActivity activity = DeviceJobs.open(SonosPairingActivity.class, next);
        RecyclerView zones = activity.findViewById(R.id.sonos_devices);
        // A set adapter means the zone list has arrived; the following count checks that one zone
        // is offered.
        DeviceJobs.waitFor(() -> zones.getAdapter() != null);
        assertEquals(1, zones.getAdapter().getItemCount());
        zones.measure(0, 0);
        zones.layout(0, 0, 480, 800);
        zones.getChildAt(0).performClick();
        // Save is delivered straight to the screen's first fragment with a fake menu item,
        // skipping any options menu.
        activity.getSupportFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        DeviceJobs.waitFor(activity::isFinishing);
        // The Hardware row may be written after the screen finishes, so it is awaited on its own.
        DeviceJobs.waitFor(() -> Dorrivik.getRealm().where(Hardware.class).equalTo("Name", "Living room speaker").count() == 1);
    }

    @Test
    public void leavingBeforeTheZonesAreShownIsNoCrash() throws Exception {
        // Replies are held before setup, so the zone answer can only arrive after the screen
        // exists.
        server.holdReplies();
        ActivityController<SonosPairingActivity> screen = Robolectric.buildActivity(SonosPairingActivity.class).setup();
        server.releaseReplies();
        // After this the reply's work sits queued on the main looper, which Robolectric only runs
        // on idle.
        waitForPost();
        // The user goes back before the posted zones are shown.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // This idle runs the queued reply after destroy; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingBeforeTheSaveIsAnsweredIsNoCrash() throws Exception {
        ActivityController<SonosPairingActivity> screen = Robolectric.buildActivity(SonosPairingActivity.class).setup();
        RecyclerView zones = screen.get().findViewById(R.id.sonos_devices);
        DeviceJobs.waitFor(() -> zones.getAdapter() != null);
        // Replies are held only after the zones are shown, so it is the save's answer that arrives
        // late.
        server.holdReplies();
        screen.get().getSupportFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        shadowOf(Looper.getMainLooper()).idle();
        server.releaseReplies();
        waitForPost();
        // The user goes back before the posted reply closes the screen.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, the main looper held, until the reply released has posted work to it. */
    private static void waitForPost() throws Exception {
        // The loop runs while the main looper is idle and ends as soon as work is queued; it fails
        // after 1500 polls of 20 ms, which is 30 s.
        for (int i = 0; shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            if (i == 1500) {
                throw new AssertionError("nothing posted in 30 s");
            }
            Thread.sleep(20);
        }
    }
}
