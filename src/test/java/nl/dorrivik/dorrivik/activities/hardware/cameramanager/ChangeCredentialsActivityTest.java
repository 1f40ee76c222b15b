/*
 * Drives the camera password screen through a CameraSession. Each test builds a fresh session and
 * opens the screen with a LAN camera, a cloud id and a name as extras. It then fills both password
 * fields, taps save and checks the camera record the server holds under that id. Save only acts
 * once the camera cloud's access answer has arrived, so the helper keeps tapping inside await
 * until a dialog or a field error appears.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeCredentialsActivityTest {

    private CameraSession session;

    @After
    public void stop() throws Exception {
        // session stays null when the test failed before open assigned it, for example when the
        // CameraSession constructor threw. Calling stop then would hide that failure behind a
        // NullPointerException.
        if (session != null) {
            session.stop();
        }
    }

    /** As the add screen opens it for a camera the camera cloud registered under this id. */
    private ChangeCredentialsActivity open(int cameraId) throws Exception {
        session = new CameraSession();
        Intent intent = new Intent(session.app, ChangeCredentialsActivity.class)
                .putExtra("camera_device", session.lanCamera())
                .putExtra("camera_device_id", cameraId)
                .putExtra("camera_name", "Front door");
        return session.open(ChangeCredentialsActivity.class, intent);
    }

    private void save(ChangeCredentialsActivity activity, String password, String confirm) throws Exception {
        ((EditText) activity.findViewById(R.id.camera_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.camera_confirm_password)).setText(confirm);
        // save does something once the camera cloud's access has arrived: it sends (with a progress
        // dialog) or shows why not
        session.await(() -> {
            // The tap is repeated on every poll because a tap made before the access answer
            // arrives has no visible effect. Once one tap lands, the condition turns true and no
            // further tap is made.
            shadowOf(activity).clickMenuItem(R.id.action_save);
            return ShadowDialog.getLatestDialog() != null
                    || ((EditText) activity.findViewById(R.id.camera_new_password)).getError() != null;
        });
    }

    @Test
    public void newPasswordIsSavedInTheCameraCloudAndTheScreenCloses() throws Exception {
        ChangeCredentialsActivity activity = open(12);

        save(activity, "n3w&pass", "n3w&pass");
        session.await(activity::isFinishing);

        // The record looked up is 12, the same id passed to open. So the password is saved under
        // the cloud id the screen was given, and the name extra is sent along with it.
        assertEquals("n3w&pass", session.server.cloudCamera(12).get("Password").getAsString());
        assertEquals("Front door", session.server.cloudCamera(12).get("Name").getAsString());
    }

    @Test
    public void passwordsThatDifferOrACloudErrorKeepTheScreenOpen() throws Exception {
        ChangeCredentialsActivity activity = open(12);
        save(activity, "one", "two");
        // Mismatched passwords only set a field error, so no dialog exists after this save.
        assertNull(ShadowDialog.getLatestDialog());

        // the session the camera cloud was reached with has ended since
        session.server.endSessions();
        ((EditText) activity.findViewById(R.id.camera_new_password)).setError(null);
        // The earlier field error was cleared first; otherwise save's await would end at once on
        // the old error, before this tap had any outcome.
        save(activity, "secret2", "secret2");
        TextView error = activity.findViewById(R.id.error_text);
        session.await(() -> error.getText().length() > 0);

        assertEquals(activity.getString(R.string.camera_change_password_failed), error.getText().toString());
        assertFalse(activity.isFinishing());
        // The record still holds its seeded password, so the failed request changed nothing on the
        // server.
        assertEquals("s3cret", session.server.cloudCamera(12).get("Password").getAsString());
    }
}
