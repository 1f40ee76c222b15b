package nl.dorrivik.dorrivik.activities.c;

import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.findText;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import io.realm.Realm;
import nl.dorrivik.data.models.Scene;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.ui.scene.detail.SceneDetailActivity;
import nl.dorrivik.dorrivik.ui.scene.overview.SceneOverviewActivity;
import nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SceneLauncherFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = RulesTestSetup.loggedIn();
    }

    @After
    public void tearDown() {
        RulesTestSetup.stop(server);
    }

    @Test
    public void tappingASceneRunsItsActionsOnTheGateway() {
        MainActivity main = RulesTestSetup.mainActivity();
        main.onIconSelected(R.id.toolbar_scenes_action);
        RulesTestSetup.idle();
        View tile = findText(main.getWindow().getDecorView(), "Evening");
        // The switch starts off, so ON afterwards can only come from running the scene.
        assertEquals("OFF", server.deviceValue("C100_hub1_hw1", "Switch"));

        tile.performClick();

        assertTrue(waitFor(() -> "ON".equals(server.deviceValue("C100_hub1_hw1", "Switch"))));
        // Read without a wait: once the switch is ON, the test expects the level set by the same
        // scene to be on the server too.
        assertEquals("40", server.deviceValue("C100_hub1_hw2", "Level"));
    }

    /** The scene sets the Hall light's level alone: the dimmer goes on with it, and the app's value (its tile) follows. */
    @Test
    public void aSceneSettingTheDimmersLevelSwitchesItOnInTheApp() {
        MainActivity main = RulesTestSetup.mainActivity();
        main.onIconSelected(R.id.toolbar_scenes_action);
        RulesTestSetup.idle();
        findText(main.getWindow().getDecorView(), "Evening").performClick();

        Realm realm = RulesTestSetup.realm();
        // Exactly one stored value for the dimmer's Switch must read ON, though the scene only
        // sets its level.
        assertTrue(waitFor(() -> realm.where(HardwarePropertyValue.class).equalTo("refId", "C100_hub1_hw2_Switch").equalTo("Value", "ON").count() == 1));
        // The Realm handed out by RulesTestSetup is closed here once the check is done.
        realm.close();
    }

    /** The only scene is deleted while the scenes grid shows: its tile leaves the grid. */
    @Test
    public void deletingTheLastSceneEmptiesTheGrid() {
        MainActivity main = RulesTestSetup.mainActivity();
        main.onIconSelected(R.id.toolbar_scenes_action);
        RulesTestSetup.idle();
        // The overview is built on its own while MainActivity keeps the grid on screen, so the
        // grid's reaction to the delete can be seen.
        SceneOverviewActivity overview = Robolectric.buildActivity(SceneOverviewActivity.class).setup().get();
        RulesTestSetup.idle();
        RulesTestSetup.row(findText(overview.getWindow().getDecorView(), "Evening")).performClick();
        // The detail screen is built from the intent the overview recorded when the row was
        // clicked.
        SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class, RulesTestSetup.nextStarted(overview)).setup().get();
        RulesTestSetup.idle();
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_delete);

        Realm realm = RulesTestSetup.realm();
        // Waits until the delete has reached the store and no scene is left.
        assertTrue(waitFor(() -> realm.where(Scene.class).count() == 0));
        realm.close();
        // Lets the grid handle the change before the view tree is searched; findText returning
        // null means the tile is gone.
        RulesTestSetup.idle();
        assertNull(findText(main.getWindow().getDecorView(), "Evening"));
    }
}
