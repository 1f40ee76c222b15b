package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenvalin.sdk.CameraInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import nl.malert.mobile.R;

import okhttp3.Credentials;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddCameraActivityTest {

    private final List<String> cloudCalls = new ArrayList<>();
    private final MockWebServer camera = new MockWebServer();
    private CameraSession session;

    @After
    public void stop() throws Exception {
        camera.shutdown();
        if (session != null) {
            session.stop();
        }
    }

    private static MockResponse xml(String children) {
        return new MockResponse().setBody("<Response code=\"0\"><Ok/>" + children + "</Response>");
    }

    /** A Panasonic camera on this host that still has its factory login admin/12345. */
    private AddCameraActivity open() throws Exception {
        camera.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                boolean factoryLogin = Credentials.basic("admin", "12345").equals(request.getHeader("Authorization"));
                return new MockResponse().setResponseCode(factoryLogin || request.getPath().startsWith("/Set?") ? 200 : 401);
            }
        });
        camera.start(InetAddress.getByName("127.0.0.1"), 0);
        session = new CameraSession(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String call = path.substring(0, path.indexOf('?'));
                cloudCalls.add(path);
                switch (call) {
                    case "/api/camera/isCameraAssignedAsPnp":
                        return xml("<CameraExists>no</CameraExists>");
                    case "/api/camera/getNrOfChannels":
                        return xml("<NrOfChannels>0</NrOfChannels>");
                    case "/api/firmware/getPnPURL":
                        return xml("<PnPURL>http://127.0.0.1:9000/pnp/rx</PnPURL>");
                    case "/api/zones/addZone":
                        return xml("<ZoneId>4</ZoneId>");
                    case "/api/camera/addCamera":
                        return xml("<Camera><CameraId>12</CameraId><CameraKey>k9</CameraKey></Camera>");
                    case "/api/camera/getCameraServer":
                        return xml("<ServerInfo><GlobalIp>127.0.0.1</GlobalIp><HttpsPort>" + session.cloud.getPort()
                                + "</HttpsPort><HttpPort>80</HttpPort></ServerInfo>");
                    case "/api/camera/waitForCameratoConnect":
                        return xml("");
                    default:
                        return new MockResponse().setBody("<Response code=\"1\"><Error>Unexpected call</Error></Response>");
                }
            }
        });
        CameraInfo found = new CameraInfo("PANASONIC", "BB-HCM511", "127.0.0.1", "00-80-F0-12-34-56",
                String.valueOf(camera.getPort()));
        Intent intent = new Intent(session.app, AddCameraActivity.class).putExtra("camera_device", found);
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

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeCredentialsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("camera_device_id", -1));
        assertEquals("Front", next.getStringExtra("camera_name"));
        assertEquals("00-80-F0-12-34-56", ((CameraInfo) next.getParcelableExtra("camera_device")).mac);
        String added = cloudCalls.stream().filter(c -> c.startsWith("/api/camera/addCamera?")).findFirst().get();
        assertTrue(added, added.contains("folder_id=4") && added.contains("name=Front") && added.contains("password=12345"));
    }

    @Test
    public void shortZoneAndMissingFieldsAreRefusedAndAWrongPasswordIsShown() throws Exception {
        AddCameraActivity activity = open();
        EditText name = activity.findViewById(R.id.camera_name);
        EditText zone = activity.findViewById(R.id.camera_zone);
        EditText password = activity.findViewById(R.id.camera_password);

        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(activity.getString(R.string.cameramanager_name_error), String.valueOf(name.getError()));
        assertEquals(activity.getString(R.string.cameramanager_password_error), String.valueOf(password.getError()));

        save(activity, "Front", "Hal", "12345");
        assertEquals(activity.getString(R.string.cameramanager_zone_error), String.valueOf(zone.getError()));

        zone.setError(null);
        password.setError(null);
        save(activity, "Front", "Hall", "wrong");
        session.await(() -> password.getError() != null);
        assertEquals(activity.getString(R.string.cameramanager_password_wrong_credentials_error), password.getError().toString());
        assertNull(zone.getError());
        assertTrue(cloudCalls.isEmpty());
    }
}
