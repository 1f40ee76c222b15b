/*
 * Drives the camera Wi-Fi settings screen through a CameraSession, opened for camera 12 as the
 * device detail screen opens it. open waits until the current network name is shown, since it
 * arrives from the camera cloud. One test picks the other network in the dialog, enters a key and
 * saves. The other saves without a key. Both then read the SSID the server holds for camera 12.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private CameraSession session;

    @After
    public void stop() throws Exception {
        if (session != null) {
            session.stop();
        }
    }

    /** The stand-in's camera 12 of the camera cloud is on Wi-Fi "home"; it also sees "guest". */
    private SettingsActivity open() throws Exception {
        session = new CameraSession();
        // as the device detail screen opens it for a camera
        Intent intent = new Intent(session.app, SettingsActivity.class).putExtra("hardware_Id", "C100_cam1_12")
                .putExtra("camera_id", "12");
        SettingsActivity activity = session.open(SettingsActivity.class, intent);
        TextView network = activity.findViewById(R.id.network_ssid);
        // A non-empty SSID shows the camera's settings have loaded; without this wait, the tests
        // would read and click an empty field.
        session.await(() -> network.getText().length() > 0);
        return activity;
    }

    @Test
    public void cameraIsMovedToAnotherWifiNetwork() throws Exception {
        SettingsActivity activity = open();
        TextView network = activity.findViewById(R.id.network_ssid);
        assertEquals("home", network.getText().toString());

        network.performClick();
        AlertDialog networks = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists the two networks the camera sees; item 1 is the second one, which the
        // final check expects to be "guest".
        assertEquals(2, networks.getListView().getCount());
        shadowOf(networks.getListView()).performItemClick(1);
        ((EditText) activity.findViewById(R.id.camera_ssid_password)).setText("0123456789");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        session.await(activity::isFinishing);

        assertEquals("guest", session.server.cloudCamera(12).get("SSID").getAsString());
    }

    @Test
    public void savingWithoutAKeyAsksForIt() throws Exception {
        SettingsActivity activity = open();

        // There is no wait here: the error is checked right after the tap, and the server's SSID
        // is read directly, showing nothing was sent.
        shadowOf(activity).clickMenuItem(R.id.action_save);

        TextView error = activity.findViewById(R.id.error_text);
        assertEquals(activity.getString(R.string.camera_error_password), error.getText().toString());
        assertEquals("home", session.server.cloudCamera(12).get("SSID").getAsString());
    }
}
