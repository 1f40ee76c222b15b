/*
 * Opens the log tile in a logged-in CareSession and checks that its lines are shown newest first,
 * with their day. Each poll of the wait runs the started services, since the log is fetched by
 * one. The wait ends once the older expected line is on screen.
 */
package nl.dorrivik.dorrivik.activities.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nl.dorrivik.dorrivik.CareSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {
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
    public void logShowsTheSystemsLinesNewestFirstWithTheirDays() throws Exception {
        LogActivity log = session.openTile("log", LogActivity.class);
        CareSession.waitFor(() -> {
            CareSession.runStartedServices();
            return CareSession.texts(log).contains("System armed");
        });
        String shown = CareSession.texts(log);
        // Newest first means the later event's text comes before the earlier one's in the joined
        // screen text; the text itself is the assertion message.
        assertTrue(shown, shown.indexOf("Front door opened") < shown.indexOf("System armed"));
        // The seeded lines are from the last two days.
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        long now = System.currentTimeMillis();
        // 86_400_000 ms is one day. Checking today, yesterday and the day before, in the screen's
        // day format, accepts whichever seeded day is shown.
        assertTrue(shown, shown.contains(day.format(new Date(now))) || shown.contains(day.format(new Date(now - 86_400_000L)))
                || shown.contains(day.format(new Date(now - 2 * 86_400_000L))));
    }
}
