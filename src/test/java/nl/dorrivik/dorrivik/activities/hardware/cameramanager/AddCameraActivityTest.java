/*
 * Tests the form that registers a LAN camera in the camera cloud. A valid save stores the camera's
 * name, zone and password in the cloud and moves on to the credentials screen. Empty fields, a
 * three-letter zone and a wrong password each produce their own field error. open builds a fresh
 * CameraSession per test and stop tears it down. save fills the three fields and waits for an
 * access answer before pressing save.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenvalin.sdk.CameraInfo;

import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddCameraActivityTest {

    /**
     * Stays null until open runs, hence the null check in stop.
     */
    private CameraSession session;

    @After
    public void stop() throws Exception {
        // A test that fails before open leaves session null, and stopping it would then throw.
        if (session != null) {
            session.stop();
        }
    }

    /** The stand-in's camera on the LAN, which still has its factory login admin/12345. */
    private AddCameraActivity open() throws Exception {
        session = new CameraSession();
        Intent intent = new Intent(session.app, AddCameraActivity.class).putExtra("camera_device", session.lanCamera());
        return session.open(AddCameraActivity.class, intent);
    }

    private void save(AddCameraActivity activity, String name, String zone, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.camera_name)).setText(name);
        ((EditText) activity.findViewById(R.id.camera_zone)).setText(zone);
        ((EditText) activity.findViewById(R.id.camera_password)).setText(password);
        // the form saves through the camera cloud client built from the access answer
        session.await(() -> session.accessAnswers > 0);
        shadowOf(activity).clickMenuItem(R.id.action_save);
    }

    @Test
    public void cameraIsRegisteredInTheCloudAndItsFactoryPasswordIsToBeChanged() throws Exception {
        AddCameraActivity activity = open();

        save(activity, "Front", "Hall", "12345");
        session.await(activity::isFinishing);

        // On success the form finishes and starts the credentials screen, passing the name, the
        // camera data and the new cloud id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeCredentialsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Front", next.getStringExtra("camera_name"));
        assertEquals("00-12-34-56-78-9B", ((CameraInfo) next.getParcelableExtra("camera_device")).mac);
        // The id passed to the next screen is looked up on the server to check what was stored
        // under it.
        com.google.gson.JsonObject added = session.server.cloudCamera(next.getIntExtra("camera_device_id", -1));
        assertEquals("Front", added.get("Name").getAsString());
        assertEquals("Hall", added.get("Zone").getAsString());
        // The password 12345 is what gets stored; changing it is left to the credentials screen.
        assertEquals("12345", added.get("Password").getAsString());
    }

    @Test
    public void shortZoneAndMissingFieldsAreRefusedAndAWrongPasswordIsShown() throws Exception {
        AddCameraActivity activity = open();
        EditText name = activity.findViewById(R.id.camera_name);
        EditText zone = activity.findViewById(R.id.camera_zone);
        EditText password = activity.findViewById(R.id.camera_password);

        // Saving with every field empty flags the name and the password.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(activity.getString(R.string.cameramanager_name_error), String.valueOf(name.getError()));
        assertEquals(activity.getString(R.string.cameramanager_password_error), String.valueOf(password.getError()));

        // "Hal" has three letters and is refused; "Hall", with four, passes below.
        save(activity, "Front", "Hal", "12345");
        assertEquals(activity.getString(R.string.cameramanager_zone_error), String.valueOf(zone.getError()));

        // Errors stay set from the earlier attempts, so they are cleared to see which ones the
        // next save sets.
        zone.setError(null);
        password.setError(null);
        save(activity, "Front", "Hall", "wrong");
        // The wrong-password error appears only after the camera has answered, hence the wait.
        session.await(() -> password.getError() != null);
        assertEquals(activity.getString(R.string.cameramanager_password_wrong_credentials_error), password.getError().toString());
        // The zone, now four letters, carries no error for a credentials failure.
        assertNull(zone.getError());
    }
}
