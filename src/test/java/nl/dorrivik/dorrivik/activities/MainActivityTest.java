/*
 * Checks MainActivity after a real login through StandInLogin with automatic login off: the
 * welcome dialog on first use, the drawer's labels in order, what three drawer items open, and the
 * four toolbar icons that swap the fragment in the drawer content area. A fresh StandInLogin is
 * made for each test and stopped afterwards, which closes the built activities, the websocket and
 * the server. pick and tap idle the main looper after each action so the fragment change has run
 * before content() reads the container.
 */
package nl.dorrivik.dorrivik.activities;

import static nl.dorrivik.dorrivik.StandInLogin.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.dorrivik.dorrivik.StandInLogin;
import nl.dorrivik.dorrivik.activities.c.SceneLauncherFragment;
import nl.dorrivik.dorrivik.activities.fragments.DashboardLauncherFragment;
import nl.dorrivik.dorrivik.activities.fragments.HardwareLauncherFragment;
import nl.dorrivik.dorrivik.activities.fragments.NotificationOverviewFragment;
import nl.dorrivik.dorrivik.activities.hardware.HardwareOverViewActivity;
import nl.dorrivik.dorrivik.adapters.DrawerMenuItem;
import nl.dorrivik.dorrivik.service.PermissionIntentService;
import nl.dorrivik.dorrivik.ui.profile.ProfileFragment;
import nl.dorrivik.dorrivik.ui.scene.overview.fragment.SceneOverviewActivityFragment;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInLogin session;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        session = new StandInLogin();
        main = session.logIn(false).get();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void welcomeTutorialDrawerAndToolbarOpenThePermittedScreens() {
        // first use: the welcome tutorial, shown once
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        assertTrue(((TextView) welcome.findViewById(R.id.htmlview)).getText().length() > 0);
        // The flag is cleared once the tutorial has shown, so it will not show again.
        assertFalse(main.getSession().firstUse);

        ListView drawer = main.findViewById(R.id.dorrivik_left_drawer);
        List<String> labels = new ArrayList<>();
        // Labels come from the adapter's items, not from drawn views, so the check does not depend
        // on layout.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            labels.add(((DrawerMenuItem) drawer.getAdapter().getItem(i)).label);
        }
        assertEquals(Arrays.asList(main.getString(R.string.menu_drawer_title_devices), main.getString(R.string.menu_drawer_title_contacts),
                main.getString(R.string.menu_drawer_title_trigger),
                main.getString(R.string.menu_drawer_title_scenes), main.getString(R.string.menu_drawer_title_cloud),
                main.getString(R.string.menu_drawer_title_profile), main.getString(R.string.menu_drawer_title_logout)), labels);
        // on a phone Devices opens its own screen; Scenes and Profile replace the content
        pick(drawer, 0);
        assertEquals(HardwareOverViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pick(drawer, 3);
        assertTrue(content() instanceof SceneOverviewActivityFragment);
        pick(drawer, 5);
        assertTrue(content() instanceof ProfileFragment);

        tap(R.id.toolbar_notifications_action);
        assertTrue(content() instanceof NotificationOverviewFragment);
        // on the way into notifications the permissions are fetched again
        boolean detailsAsked = false;
        // Scans every service the application started; the OR keeps the flag true once any start
        // is the permission service with an action ending in GET_OBJECT_DETAILS.
        for (Intent started : shadowOf(main.getApplication()).getAllStartedServices()) {
            detailsAsked |= PermissionIntentService.class.getName().equals(started.getComponent().getClassName())
                    && started.getAction().endsWith("GET_OBJECT_DETAILS");
        }
        assertTrue(detailsAsked);
        tap(R.id.toolbar_dashboard_action);
        assertTrue(content() instanceof DashboardLauncherFragment);
        tap(R.id.toolbar_scenes_action);
        assertTrue(content() instanceof SceneLauncherFragment);
        tap(R.id.toolbar_dorrivik_action);
        assertTrue(content() instanceof HardwareLauncherFragment);
    }

    private void pick(ListView drawer, int position) {
        // Clicks through the list itself with no row view, passing the adapter's id for that
        // position as the item id.
        drawer.performItemClick(null, position, drawer.getAdapter().getItemId(position));
        idle();
    }

    private void tap(int icon) {
        main.findViewById(icon).performClick();
        idle();
    }

    private Object content() {
        // The fragment now in the drawer content container, or null if none is there.
        return main.getSupportFragmentManager().findFragmentById(R.id.dorrivik_drawer_content);
    }
}
