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
    public void temperatureTileChartsTheThermostatFromTheGateway() throws Exception {
        DashboardActivity activity = session.openTile("temperature", DashboardActivity.class);
        LineChart chart = activity.findViewById(R.id.dashboard_first_chart);
        CareSession.waitFor(() -> chart.getData() != null);
        LineDataSet line = (LineDataSet) chart.getData().getDataSets().get(0);
        System.out.println("CHART " + chart.getData().getDataSetCount() + " " + line.getLabel() + " " + line.getEntryCount());
        assertTrue(line.getEntryCount() > 0);
    }
}
