/*
 * Checks the lifestyle reports screen and its history graph against a CareSession logged in before
 * and stopped after each test. openReportsAWeekAgo opens the lifestyle tile, waits for the
 * thermostat row and steps back seven days, the one day with history. openGraph taps that row and
 * waits for the fragment tagged "history". row and findChart locate the thermostat row and its
 * chart in the view tree. One test closes the graph while its history reply is queued but not run.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import nl.dorrivik.dorrivik.CareSession;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LifestyleReportActivityTest {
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
    public void reportsChartTheDaysHistoryFromTheGateway() throws Exception {
        LifestyleReportActivity reports = openReportsAWeekAgo();
        // The row's chart fills in later; one entry is the single history point for that day.
        CareSession.waitFor(() -> findChart(row(reports)).getData() != null);
        assertEquals(1, ((LineDataSet) findChart(row(reports)).getData().getDataSets().get(0)).getEntryCount());

        // Tapping the report opens its graph for the same day.
        LineChart detail = openGraph(reports).mLineChart;
        // The graph loads its own history for the same day, and its entry count matches the row's.
        CareSession.waitFor(() -> detail.getData() != null);
        assertEquals(1, ((LineDataSet) detail.getData().getDataSets().get(0)).getEntryCount());
    }

    @Test
    public void closingTheGraphBeforeItsHistoryIsShownIsNoCrash() throws Exception {
        LifestyleReportActivity reports = session.openTile("lifestyle", LifestyleReportActivity.class);
        CareSession.waitFor(() -> CareSession.find(reports.getWindow().getDecorView(), "Thermostat") != null);
        // Holding replies keeps the graph's history request unanswered until the graph is open.
        session.server.holdReplies();
        row(reports).performClick();
        // Runs the pending transaction now, so the graph fragment is added before the looper is
        // idled.
        reports.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        main.idle();
        session.server.releaseReplies();
        // The user closes the graph once its history was posted to the main thread, before it ran.
        for (int i = 0; main.isIdle() && i < 1000; i++) {
            Thread.sleep(20);
        }
        ((LifestyleGraphDetailActivityFragment) reports.getSupportFragmentManager().findFragmentByTag("history")).dismiss();
        // The dismissal is committed first, and the idle then runs the queued history after the
        // graph is gone.
        reports.getSupportFragmentManager().executePendingTransactions();
        main.idle();
    }

    @Test
    public void graphShowsNoDataOnAPreviousDayWithoutHistory() throws Exception {
        // Only the day a week ago has history; the day before it has none.
        LifestyleGraphDetailActivityFragment graph = openGraph(openReportsAWeekAgo());
        CareSession.waitFor(() -> graph.mLineChart.getData() != null);
        // The previous day, eight days back, has no history, so the wait only ends when the
        // chart's data is cleared rather than kept.
        graph.getView().findViewById(R.id.lifestyle_previous).performClick();
        CareSession.waitFor(() -> graph.mLineChart.getData() == null);
    }

    /** The reports, stepped back to a week ago: the thermostat's temperature was last set that day. */
    private LifestyleReportActivity openReportsAWeekAgo() throws Exception {
        LifestyleReportActivity reports = session.openTile("lifestyle", LifestyleReportActivity.class);
        CareSession.waitFor(() -> CareSession.find(reports.getWindow().getDecorView(), "Thermostat") != null);
        // Each tap moves one day back, and the idle runs the reload it posts. After seven taps the
        // screen shows the day a week ago.
        for (int day = 0; day < 7; day++) {
            reports.findViewById(R.id.lifestyle_previous).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return reports;
    }

    /** Taps the thermostat's report and returns the graph it opens. */
    private static LifestyleGraphDetailActivityFragment openGraph(LifestyleReportActivity reports) throws Exception {
        row(reports).performClick();
        CareSession.waitFor(() -> reports.getSupportFragmentManager().findFragmentByTag("history") != null);
        return (LifestyleGraphDetailActivityFragment) reports.getSupportFragmentManager().findFragmentByTag("history");
    }

    /** The list row of the thermostat's report. */
    private static View row(LifestyleReportActivity reports) {
        View row = CareSession.find(reports.getWindow().getDecorView(), "Thermostat");
        // Walks up from the matching text view until its parent is the list; the view just below
        // the list is the row, so clicking it acts as tapping the list item.
        while (((View) row.getParent()).getId() != R.id.lifestyle_report_list_view) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static LineChart findChart(View view) {
        // A depth-first search that returns the first LineChart found in pre-order, or null when
        // the subtree has none.
        if (view instanceof LineChart) return (LineChart) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LineChart c = findChart(((ViewGroup) view).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }
}
