/*
 * Robolectric tests that drive the scene screens against a gateway server that RulesTestSetup
 * starts and logs the app into before each test. The server's configuration holds one scene,
 * "Evening" with Id scene1. Most tests open the scene list, tap that row to start the detail
 * screen, and then act through its menu. The results are checked twice: in the server's JSON
 * configuration through serverItem, and in the app's Realm through the test's own Realm instance.
 * Both checks poll with waitFor because the changes arrive asynchronously. The icon-picker test
 * needs no scene and only uses the logged-in app.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment;

import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.findText;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.serverItem;
import static nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.realm.Realm;
import nl.dorrivik.comfortcontrols.CircularSeekbar;
import nl.dorrivik.data.models.Scene;
import nl.dorrivik.dorrivik.ui.scene.detail.SceneDetailActivity;
import nl.dorrivik.dorrivik.ui.scene.iconselector.IconSelectorActivityActivity;
import nl.dorrivik.dorrivik.ui.scene.overview.SceneOverviewActivity;
import nl.dorrivik.dorrivik.ui.trigger.action.detail.TriggerActionDetailActivity;
import nl.dorrivik.dorrivik.ui.trigger.action.overview.TriggerActionActivity;
import nl.dorrivik.dorrivik.ui.trigger.RulesTestSetup;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SceneOverviewActivityFragmentTest {
    /**
     * Set up fresh for each test by loggedIn. Assertions read its live configuration through
     * serverItem, and tearDown stops it.
     */
    private ServerStandIn server;
    /**
     * Opened in setUp and closed in tearDown. The waitFor lambdas re-run their queries on it after
     * each looper idle, so they see what the app has written since.
     */
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        // Returns only after Realm holds the seeded configuration (exactly one Scene among it) and
        // the loader has started the main screen. Otherwise it throws AssertionError, so every
        // test starts from the same data.
        server = RulesTestSetup.loggedIn();
        realm = RulesTestSetup.realm();
    }

    @After
    public void tearDown() {
        realm.close();
        RulesTestSetup.stop(server);
    }

    /** Opens the scene list and taps the seed's scene: its detail screen. */
    private SceneDetailActivity openEvening() {
        // setup() creates, starts and resumes the activity. idle() then runs the main-looper work
        // it posted, so the list rows are bound before findText searches them.
        SceneOverviewActivity overview = Robolectric.buildActivity(SceneOverviewActivity.class).setup().get();
        RulesTestSetup.idle();
        // findText returns the label itself. row climbs to the RecyclerView's child, so the click
        // reaches the row's own listener rather than the TextView's.
        RulesTestSetup.row(findText(overview.getWindow().getDecorView(), "Evening")).performClick();
        // nextStarted copies the intent through a Parcel, so the detail screen gets parcelled
        // copies of the extras instead of the caller's objects.
        Intent detail = RulesTestSetup.nextStarted(overview);
        // Guards that the tap started the detail screen and not some other activity before
        // building it.
        assertEquals(SceneDetailActivity.class.getName(), detail.getComponent().getClassName());
        SceneDetailActivity activity = Robolectric.buildActivity(SceneDetailActivity.class, detail).setup().get();
        RulesTestSetup.idle();
        return activity;
    }

    @Test
    public void savingARenamedSceneStoresItOnTheGatewayAndInTheApp() {
        SceneDetailActivity detail = openEvening();
        ((EditText) findText(detail.getWindow().getDecorView(), "Evening")).setText("Night");
        // The save is sent asynchronously, so none of the effects below can be asserted straight
        // away.
        shadowOf(detail).clickMenuItem(R.id.action_save);

        // waitFor idles the looper and sleeps 50 ms up to 400 times, which is 20 s. It returns
        // false rather than throwing when the name never changes.
        assertTrue(waitFor(() -> "Night".equals(serverItem(server, "Scenes", "scene1").get("Name").getAsString())));
        // The query is rebuilt on every poll, so it picks up the app's copy once the change has
        // reached Realm.
        assertTrue(waitFor(() -> "Night".equals(realm.where(Scene.class).equalTo("Id", "scene1").findFirst().getName())));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void deletingASceneRemovesItFromTheGatewayAndTheApp() {
        SceneDetailActivity detail = openEvening();
        shadowOf(detail).clickMenuItem(R.id.action_delete);

        // serverItem returns null once no object in the "Scenes" list has Id scene1.
        assertTrue(waitFor(() -> serverItem(server, "Scenes", "scene1") == null));
        // A count of zero means the seed's single scene is gone from the app as well.
        assertTrue(waitFor(() -> realm.where(Scene.class).count() == 0));
    }

    /** With no scenes the list shows its empty state: the title in the title view. */
    @Test
    public void withNoScenesTheEmptyStateShowsItsTitle() {
        // Deletes only the Realm copies, inside a transaction. The server's configuration still
        // lists scene1.
        realm.executeTransaction(r -> r.where(Scene.class).findAll().deleteAllFromRealm());
        SceneOverviewActivity overview = Robolectric.buildActivity(SceneOverviewActivity.class).setup().get();
        RulesTestSetup.idle();

        // Compares against the string resource rather than a literal, so the test follows the
        // app's current wording.
        assertEquals(overview.getString(R.string.scene_label_no_scene_found),
                ((TextView) overview.findViewById(R.id.no_triggers_title)).getText().toString());
    }

    /** The Hall light's row reads the level its action was saved with, not the seed's. */
    @Test
    public void anActionsRowShowsTheLevelItWasSavedWith() {
        SceneDetailActivity detail = openEvening();
        RulesTestSetup.row(findText(detail.getWindow().getDecorView(), "Hall light")).performClick();
        // startForResult checks the started class, records the request intent for the later
        // returnResult, and builds the editor from a parcelled copy.
        TriggerActionActivity<?> action = RulesTestSetup.startForResult(detail, TriggerActionActivity.class);
        RulesTestSetup.row(findText(action.getWindow().getDecorView(), "Brightness")).performClick();
        TriggerActionDetailActivity level = RulesTestSetup.startForResult(action, TriggerActionDetailActivity.class);
        // a tap on the ring where 20 of 0..100 lies: 60 of the arc's 300 degrees, left of the centre
        CircularSeekbar dial = level.findViewById(R.id.device_option_slider);
        float x = dial.getWidth() / 2f - dial.getHeight() * 0.42f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and one point, so the seekbar gets a tap with no drag.
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, dial.getHeight() / 2f, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, dial.getHeight() / 2f, 0));
        // Lets the seekbar's handling of the touch finish before the value is saved.
        RulesTestSetup.idle();
        // Each save finishes an editor with its result. returnResult then hands that result to the
        // caller, innermost screen first, which matches the order the editors were started in.
        shadowOf(level).clickMenuItem(R.id.action_save);
        RulesTestSetup.returnResult(action, level);
        shadowOf(action).clickMenuItem(R.id.action_save);
        RulesTestSetup.returnResult(detail, action);

        // findText matches the exact text, so the trailing newline in the row's label must be part
        // of the expected string.
        assertNotNull(findText(detail.getWindow().getDecorView(), "Set Hall light to 20%\n"));
    }

    /** The icon picker, turned (recreated) before the tap, still hands the tapped icon back. */
    @Test
    public void theIconPickerReturnsTheTappedIconAfterARotation() {
        ActivityController<IconSelectorActivityActivity> controller = Robolectric.buildActivity(IconSelectorActivityActivity.class,
                IconSelectorActivityActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup();
        // recreate() destroys the activity and builds a new one as a configuration change does.
        // The picker is therefore fetched from the controller afterwards, not before.
        controller.recreate();
        RulesTestSetup.idle();
        IconSelectorActivityActivity picker = controller.get();
        RecyclerView grid = picker.findViewById(R.id.select_icon_gridview);
        ((ViewGroup) grid.getChildAt(2)).getChildAt(0).performClick();

        // The result is read straight from the shadow. It is not passed through a Parcel.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Expects index 2, the same position as the grid child that was tapped.
        assertEquals(2, IconSelectorActivityActivity.getSelectedIcon(shadowOf(picker).getResultIntent()));
    }
}
