/*
 * Tests of the home grid after DeviceJobs.loggedIn. A tap on the dimmer's tile must set its Switch
 * value to ON at the server, and a long press on the door sensor's tile must start
 * HardwareControlActivity exactly once. Screens come from DeviceJobs.open, so DeviceJobs.stop can
 * close them and the websocket before it stops the server.
 */
package nl.dorrivik.dorrivik.activities.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import nl.dorrivik.dorrivik.activities.HardwareControlActivity;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.activities.hardware.DeviceJobs;
import nl.dorrivik.gridboard2.Launcher;
import nl.dorrivik.gridboard2.LauncherItem;
import nl.dorrivik.gridboard2.TileItem;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** #4 the home grid: a tap on a device's tile runs its primary action; the tile's icon tells off from on. */
@RunWith(RobolectricTestRunner.class)
public class HardwareLauncherFragmentTest {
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
    public void tappingTheDimmersTileSwitchesItOn() throws Exception {
        MainActivity main = DeviceJobs.open(MainActivity.class, null);
        // The home grid fragment is the one placed in the drawer content container.
        HardwareLauncherFragment home = (HardwareLauncherFragment) main.getSupportFragmentManager().findFragmentById(R.id.dorrivik_drawer_content);
        home.onTileClick("C100_hub1_hw2");
        // Polls the server's Switch value for this device until the tap's command has arrived as
        // ON.
        DeviceJobs.waitFor(() -> "ON".equals(server.deviceValue("C100_hub1_hw2", "Switch")));
        TileItem tile = null;
        for (LauncherItem item : ((Launcher) main.findViewById(R.id.launcher)).getModel().items) {
            // Keeps the last item whose refId matches; if none does, tile stays null and the
            // asserts below fail with a NullPointerException.
            tile = "C100_hub1_hw2".equals(item.refId) ? (TileItem) item : tile;
        }
        // The tile carries one icon for off and an active variant for on, and both names are
        // checked.
        assertEquals("dimmer_off", tile.icon);
        assertEquals("dimmer_off_active", tile.activeIcon);
    }

    /** A long press on the door sensor's tile (its one row is open/closed) opens its control panel once. */
    @Test
    public void longPressOnTheDoorSensorOpensItsPanelOnce() {
        MainActivity main = DeviceJobs.open(MainActivity.class, null);
        HardwareLauncherFragment home = (HardwareLauncherFragment) main.getSupportFragmentManager().findFragmentById(R.id.dorrivik_drawer_content);
        home.onTileLongClick("C100_hub1_hw4");
        int panels = 0;
        // Drains every started activity from the shadow queue and counts those aimed at
        // HardwareControlActivity, so a second start would give 2 and fail.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            panels += HardwareControlActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, panels);
    }
}
