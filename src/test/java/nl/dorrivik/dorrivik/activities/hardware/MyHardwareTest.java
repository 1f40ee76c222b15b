package nl.dorrivik.dorrivik.activities.hardware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

/** #18 the device list with its search, #19 renaming a device in its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MyHardwareTest {
    private ServerStandIn server;

    @Before
    public void logIn() throws Exception {
        server = DeviceJobs.loggedIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listSearchesAndOpensTheDetail() throws Exception {
        HardwareOverViewActivity activity = Robolectric.buildActivity(HardwareOverViewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_hardware_list_view);
        assertEquals(7, list.getAdapter().getItemCount());

        MyHardwareFragment fragment = (MyHardwareFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.onQueryTextChange("front DOOR");
        assertEquals(1, list.getAdapter().getItemCount());

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the first row reported on start
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyHardwareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C100_hub1_hw4", detail.getStringExtra("hardware_id"));
    }

    @Test
    public void renameIsSavedOnTheGateway() throws Exception {
        Intent intent = new Intent().putExtra("hardware_id", "C100_hub1_hw1");
        MyHardwareDetailActivity activity = Robolectric.buildActivity(MyHardwareDetailActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.my_hardware_name_edit_text);
        assertEquals("Living room lamp", name.getText().toString());

        name.setText("Reading lamp");
        activity.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        DeviceJobs.waitFor(() -> "Reading lamp".equals(server.hardwareName("C100_hub1_hw1")));
    }
}
