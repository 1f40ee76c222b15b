/*
 * Logs in with CareSession and reads the dashboard grid's tile refIds in model order, then checks
 * the exact list. It then taps the temperature tile and checks that DashboardActivity is started
 * with DashboardType.Temperature_AVG as its "dashboard_type" extra. The session is created before
 * the test and stopped after it.
 */
package nl.dorrivik.dorrivik.activities.fragments;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.CareSession;
import nl.dorrivik.dorrivik.activities.dashboard.DashboardActivity;
import nl.dorrivik.gridboard2.Launcher;
import nl.dorrivik.gridboard2.LauncherItem;
import nl.dorrivik.websocket2.models.DashboardType;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DashboardLauncherFragmentTest {
    private CareSession session;

    @Before
    public void setUp() throws Exception {
        session = CareSession.login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void dashboardShowsTheTilesThePermissionsAllowAndOpensTheChart() {
        DashboardLauncherFragment dashboard = session.dashboard();
        List<String> tiles = new ArrayList<>();
        // RefIds are collected in the launcher model's order, so the assertion below checks both
        // which tiles exist and in what order.
        for (LauncherItem tile : ((Launcher) dashboard.getView().findViewById(R.id.launcher)).getModel().items) {
            tiles.add(tile.refId);
        }
        // Anna's role has MY_LOG, AGENDA and NOTES for the one active service.
        assertEquals(java.util.Arrays.asList("power_usage", "lumen", "temperature", "log", "lifestyle", "appointments", "notes"), tiles);

        dashboard.onTileClick("temperature");
        // The tile click only starts the chart activity; the shadow records the intent so its
        // target and extra can be checked.
        Intent chart = Shadows.shadowOf(dashboard.getActivity()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(DashboardType.Temperature_AVG, chart.getSerializableExtra("dashboard_type"));
    }
}
