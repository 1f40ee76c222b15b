package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvalin.sdk.CameraInfo;

import java.util.ArrayList;
import java.util.List;

import nl.malert.mobile.R;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeCredentialsActivityTest {

    private final List<String> calls = new ArrayList<>();
    private MockResponse answer = new MockResponse().setBody("<Response code=\"200\"><Ok/></Response>");
    private CameraSession session;

    @After
    public void stop() throws Exception {
        if (session != null) {
            session.stop();
        }
    }

    private ChangeCredentialsActivity open() throws Exception {
        session = new CameraSession(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                calls.add(request.getPath());
                return answer;
            }
        });
        Intent intent = new Intent(session.app, ChangeCredentialsActivity.class)
                .putExtra("camera_device", new CameraInfo("PANASONIC", "BB-HCM511", "127.0.0.1", "00-80-F0-12-34-56", "80"))
                .putExtra("camera_device_id", 12)
                .putExtra("camera_name", "Front door");
        return session.open(ChangeCredentialsActivity.class, intent);
    }

    private void save(ChangeCredentialsActivity activity, String password, String confirm) throws Exception {
        ((EditText) activity.findViewById(R.id.camera_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.camera_confirm_password)).setText(confirm);
        // save does something once the camera cloud's access has arrived: it sends (with a progress
        // dialog) or shows why not
        session.await(() -> {
            shadowOf(activity).clickMenuItem(R.id.action_save);
            return ShadowDialog.getLatestDialog() != null
                    || ((EditText) activity.findViewById(R.id.camera_new_password)).getError() != null;
        });
    }

    @Test
    public void newPasswordIsSavedInTheCameraCloudAndTheScreenCloses() throws Exception {
        ChangeCredentialsActivity activity = open();

        save(activity, "n3w&pass", "n3w&pass");
        session.await(activity::isFinishing);

        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("/api/camera/updatePnpDetails?camera_id=12&password=n3w%26pass"
                + "&name=Front+door&username=admin&user_id="));
    }

    @Test
    public void passwordsThatDifferOrACloudErrorKeepTheScreenOpen() throws Exception {
        ChangeCredentialsActivity activity = open();
        save(activity, "one", "two");
        assertTrue(calls.isEmpty());

        answer = new MockResponse().setResponseCode(400).setBody("<Response code=\"1\"><Error>Camera unknown</Error></Response>");
        calls.clear();
        ((EditText) activity.findViewById(R.id.camera_new_password)).setError(null);
        save(activity, "secret2", "secret2");
        TextView error = activity.findViewById(R.id.error_text);
        session.await(() -> error.getText().length() > 0);

        assertEquals(activity.getString(R.string.camera_change_password_failed), error.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
