package nl.dorrivik.dorrivik.ui.trigger.overview.fragment;

import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.findText;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.row;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.serverItem;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup;
import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewActivity;
import nl.dorrivik.server.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriggerOverviewActivityFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = RulesTestSetup.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void togglingATriggerSendsItInactiveToTheGateway() {
        TriggerOverviewActivity activity = Robolectric.buildActivity(TriggerOverviewActivity.class).setup().get();
        RulesTestSetup.idle();
        View name = findText(activity.getWindow().getDecorView(), "Door opens at night");
        assertNotNull(name);
        View row = row(name);
        View toggle = null;
        for (View v : row.getTouchables()) {
            if (v instanceof ImageView) {
                toggle = v;
            }
        }
        toggle.performClick();
        assertTrue(waitFor(() -> !serverItem(server, "Triggers", "trigger1").get("IsActive").getAsBoolean()));
    }
}
