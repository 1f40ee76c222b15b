/*
 * Logs in with CareSession, opens the temperature tile's DashboardActivity and checks its first
 * chart. The day view must be labelled Thermostat and hold 1 to 25 entries. After the week button
 * is clicked, it must hold more than 144 entries, and the button must be selected. The session is
 * created before the test and stopped after it.
 */
package nl.dorrivik.dorrivik.activities.dashboard;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import nl.dorrivik.dorrivik.CareSession;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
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
    public void temperatureTileChartsTheThermostatFromTheGatewayByDayAndWeek() throws Exception {
        DashboardActivity activity = session.openTile("temperature", DashboardActivity.class);
        LineChart chart = activity.findViewById(R.id.dashboard_first_chart);
        // Chart data loads asynchronously, so the test polls until the chart has any data before
        // reading its first set.
        CareSession.waitFor(() -> chart.getData() != null);
        LineDataSet day = (LineDataSet) chart.getData().getDataSets().get(0);
        assertEquals("Thermostat", day.getLabel());
        assertTrue(day.getEntryCount() > 0 && day.getEntryCount() <= 25);

        // The week button asks for seven days of hourly values.
        activity.findViewById(R.id.dashboard_week).performClick();
        // 6 * 24 = 144, so more than 144 entries means more than six days of hourly values have
        // replaced the day's set.
        CareSession.waitFor(() -> ((LineDataSet) chart.getData().getDataSets().get(0)).getEntryCount() > 6 * 24);
        assertTrue(activity.findViewById(R.id.dashboard_week).isSelected());
    }
}
