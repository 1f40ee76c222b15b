/*
 * Tests the device list and a device's detail screen against the server that DeviceJobs.loggedIn
 * supplies. The list shows seven devices, its search ignores case, sorting by type follows the
 * template type names, and tapping a row opens the detail for that hardware id. In the detail
 * screen, a new name or a picked icon reaches the server after saving, an empty name is refused,
 * and the detail of a device that is already gone closes at once. Rows are clicked only after a
 * manual measure and layout, because the RecyclerView has no child views until it is laid out.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.adapters.HardwareAdapter;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/** #18 the device list with its search, #19 renaming a device and picking its icon in its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MyHardwareTest {
    /**
     * Created fresh per test; tests read names and icons back from it and make devices leave
     * through it.
     */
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
    public void listSearchesAndOpensTheDetail() throws Exception {
        HardwareOverViewActivity activity = DeviceJobs.open(HardwareOverViewActivity.class, null);
        // on a phone the list opens no detail by itself
        assertNull(shadowOf(activity).getNextStartedActivity());
        RecyclerView list = activity.findViewById(R.id.my_hardware_list_view);
        // Seven is the device count of the logged-in configuration; adding devices there changes
        // this count and the search counts below.
        assertEquals(7, list.getAdapter().getItemCount());

        MyHardwareFragment fragment = (MyHardwareFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Called directly instead of typing into a search view; the mixed case shows that matching
        // ignores case, and the query leaves exactly one row.
        fragment.onQueryTextChange("front DOOR");
        assertEquals(1, list.getAdapter().getItemCount());

        // Robolectric does not lay out views on its own, so without this measure and layout the
        // list has no children and getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyHardwareDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The intent carries the full hardware id, such as C100_hub1_hw4, not the short id hw4
        // that the server's leave call takes.
        assertEquals("C100_hub1_hw4", detail.getStringExtra("hardware_id"));
    }

    /** The search narrows the list as one types: the first letters already find the devices. */
    @Test
    public void theFirstLettersOfANameFindTheDevices() throws Exception {
        HardwareOverViewActivity activity = DeviceJobs.open(HardwareOverViewActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.my_hardware_list_view);
        MyHardwareFragment fragment = (MyHardwareFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // the front door and the front camera
        fragment.onQueryTextChange("fRONT");
        // Two rows, where the longer query in the previous test left one.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void sortByTypeOrdersByTheTemplatesTypeNames() throws Exception {
        HardwareOverViewActivity activity = DeviceJobs.open(HardwareOverViewActivity.class, null);
        MyHardwareFragment fragment = (MyHardwareFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The menu item is delivered to the fragment directly. The sort can finish after this call
        // returns, so the first row is waited for rather than asserted.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_lifestyle_sort_property));
        HardwareAdapter adapter = (HardwareAdapter) ((RecyclerView) activity.findViewById(R.id.my_hardware_list_view)).getAdapter();
        // "Camera" sorts first, though the camera comes fifth in the config
        DeviceJobs.waitFor(() -> "C100_cam1_12".equals(((Hardware) adapter.getItem(0)).getRefId()));
    }

    @Test
    public void renameIsSavedOnTheGateway() throws Exception {
        Intent intent = new Intent().putExtra("hardware_id", "C100_hub1_hw1");
        MyHardwareDetailActivity activity = DeviceJobs.open(MyHardwareDetailActivity.class, intent);
        EditText name = activity.findViewById(R.id.my_hardware_name_edit_text);
        // The field starts with the name the server holds for hw1.
        assertEquals("Living room lamp", name.getText().toString());

        // an empty name is refused and the screen stays open to show why
        name.setText("");
        // Save is triggered by handing the menu item to the fragment in R.id.container, the same
        // way as in the icon test below.
        activity.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertFalse(activity.isFinishing());
        // The expected text is read from resources, so the check holds in any locale.
        assertEquals(activity.getString(R.string.my_hardware_required), name.getError().toString());

        name.setText("Reading lamp");
        activity.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // The save reaches the server asynchronously, so waitFor repeats the lookup until the new
        // name is stored.
        DeviceJobs.waitFor(() -> "Reading lamp".equals(server.hardwareName("C100_hub1_hw1")));
    }

    /** The detail screen of a device that left the hub meanwhile closes. */
    @Test
    public void theDetailOfADeviceThatLeftCloses() throws Exception {
        // The device leaves on the server first.
        server.hardwareLeft("hw4");
        // The test then waits until the device is also gone from the local Realm, so the detail
        // opens on an id with no stored device.
        DeviceJobs.waitFor(() -> Dorrivik.getRealm().where(Hardware.class).equalTo("refId", "C100_hub1_hw4").count() == 0);
        Intent intent = new Intent().putExtra("hardware_id", "C100_hub1_hw4");
        MyHardwareDetailActivity activity = DeviceJobs.open(MyHardwareDetailActivity.class, intent);
        // isFinishing is already true right after opening, because the screen closes itself during
        // start-up when no device matches the id.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIconPickedIsSavedWithTheName() throws Exception {
        Intent intent = new Intent().putExtra("hardware_id", "C100_hub1_hw1");
        MyHardwareDetailActivity activity = DeviceJobs.open(MyHardwareDetailActivity.class, intent);
        activity.findViewById(R.id.my_hardware_image_view).performClick();
        // The icon picker is started for a result, so it is read from the for-result queue, not
        // from getNextStartedActivity.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HardwareImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());

        HardwareImageSelectorActivity selector = DeviceJobs.open(HardwareImageSelectorActivity.class, pick.intent);
        RecyclerView images = (RecyclerView) selector.getSupportFragmentManager().getFragments().get(0).getView();
        images.measure(0, 0);
        images.layout(0, 0, 480, 800);
        // The first icon is clicked; which icon it is does not matter, because the test compares
        // whatever name the selector returns.
        images.getChildAt(0).performClick();
        assertTrue(selector.isFinishing());
        Intent picked = shadowOf(selector).getResultIntent();
        // The result is read under this exact extra key; if the key did not match, icon would be
        // null and the equals call in the later wait would throw.
        String icon = picked.getStringExtra("nl.dorrivik.dorrivik.activities.hardware.image.RESOURCE_NAME");

        // Delivers the selector's result to the detail as the answer to its request, the step
        // Robolectric does not perform on its own.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        activity.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        DeviceJobs.waitFor(() -> icon.equals(server.hardwareIcon("C100_hub1_hw1")));
    }
}
