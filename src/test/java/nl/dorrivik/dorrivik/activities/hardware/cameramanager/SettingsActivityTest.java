package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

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
public class SettingsActivityTest {

    private final List<String> calls = new ArrayList<>();
    private CameraSession session;

    @After
    public void stop() throws Exception {
        if (session != null) {
            session.stop();
        }
    }

    private static MockResponse xml(String children) {
        return new MockResponse().setBody("<Response code=\"0\"><Ok/>" + children + "</Response>");
    }

    /** Camera 12 of the camera cloud is on Wi-Fi "home"; it also sees "guest". */
    private SettingsActivity open() throws Exception {
        session = new CameraSession(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                calls.add(path);
                if (!path.contains("camera_id=12")) {
                    return new MockResponse().setBody("<Response code=\"1\"><Error>Unknown camera</Error></Response>");
                }
                switch (path.substring(0, path.indexOf('?'))) {
                    case "/api/camera/getCameraServer":
                        return xml("<ServerInfo><GlobalIp>127.0.0.1</GlobalIp><HttpPort>80</HttpPort>"
                                + "<HttpsPort>" + session.cloud.getPort() + "</HttpsPort></ServerInfo>");
                    case "/api/camera/getAvailableNetworks":
                        return xml("<WirelessNetworks><WirelessInfo><SSID>home</SSID><Band>Bgn</Band><Encryption>WPA2</Encryption>"
                                + "</WirelessInfo><WirelessInfo><SSID>guest</SSID><Band>G</Band><Encryption>WEP</Encryption>"
                                + "</WirelessInfo></WirelessNetworks>");
                    case "/api/camera/isWirelessEnabled":
                        return xml("<IsWirelessEnabled>yes</IsWirelessEnabled>");
                    case "/api/camera/getWirelessInfo":
                        return xml("<WirelessInfo><SSID>home</SSID><Band>Bgn</Band><Encryption>WPA2</Encryption></WirelessInfo>");
                    case "/api/camera/enableWirelessFunctionality":
                        return xml("");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        // as the device detail screen opens it for a camera
        Intent intent = new Intent(session.app, SettingsActivity.class).putExtra("hardware_Id", "C100_cam1_12")
                .putExtra("camera_id", "12");
        SettingsActivity activity = session.open(SettingsActivity.class, intent);
        TextView network = activity.findViewById(R.id.network_ssid);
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
        assertEquals(2, networks.getListView().getCount());
        shadowOf(networks.getListView()).performItemClick(1);
        ((EditText) activity.findViewById(R.id.camera_ssid_password)).setText("0123456789");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        session.await(activity::isFinishing);

        String update = calls.get(calls.size() - 1);
        assertTrue(update, update.startsWith("/api/camera/enableWirelessFunctionality?"));
        assertTrue(update, update.contains("ssid=guest") && update.contains("band=G") && update.contains("encryption=WEP")
                && update.contains("password=0123456789"));
    }

    @Test
    public void savingWithoutAKeyAsksForIt() throws Exception {
        SettingsActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.action_save);

        TextView error = activity.findViewById(R.id.error_text);
        assertEquals(activity.getString(R.string.camera_error_password), error.getText().toString());
        assertTrue(calls.stream().noneMatch(c -> c.startsWith("/api/camera/enableWirelessFunctionality")));
    }
}
