package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvalin.camera_sniffer_android_lib.CameraDiscoveryTest;
import com.zenvalin.camera_sniffer_android_lib.upnp_sniffer.BrowserUpnpService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;

import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CameraPairingActivityTest {

    private CameraSession session;

    @After
    public void stop() throws Exception {
        if (session != null) {
            session.stop();
        }
    }

    private CameraPairingActivity open(boolean onWifi) throws Exception {
        session = new CameraSession();
        Context app = session.app;
        if (onWifi) {
            // the phone's Wi-Fi network is this host, so the search's broadcast stays local
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                    ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.ipAddress = 0x0100007f;
            dhcp.netmask = 0xffffffff;
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        }
        return session.open(CameraPairingActivity.class, new Intent(app, CameraPairingActivity.class));
    }

    @Test
    public void searchListsOnlyCloudCamerasAndEndsWithTheNoCamerasPanel() throws Exception {
        // the Panasonic part of the search only (the UPnP part would find the stand-in's camera)
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), BrowserUpnpService.class));
        CameraPairingActivity activity = open(true);
        RecyclerView list = activity.findViewById(R.id.camera_list);
        session.await(() -> session.accessAnswers > 0);

        // a Panasonic camera answers the search; the screen's search keeps only "K-E" cloud cameras
        byte[] inform = CameraDiscoveryTest.informPacket(new byte[] {0x00, (byte) 0x80, (byte) 0xf0, 0x12, 0x34, 0x56},
                8080, "BB-HCM511CE");
        try (DatagramSocket camera = new DatagramSocket()) {
            for (int i = 0; i < 10; i++) {
                camera.send(new DatagramPacket(inform, inform.length, InetAddress.getByName("127.0.0.1"), 10669));
                Thread.sleep(50);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_cameras_found_container).getVisibility());
    }

    @Test
    public void aCloudCameraAnnouncedOnTheLanIsListed() throws Exception {
        CameraPairingActivity activity = open(true);
        RecyclerView list = activity.findViewById(R.id.camera_list);

        // the stand-in's camera answers the search
        session.await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("PANASONIC K-E", ((CameraAdapter) list.getAdapter()).cameras.get(0).brand);
        assertEquals("00-12-34-56-78-9B", ((CameraAdapter) list.getAdapter()).cameras.get(0).mac);
    }

    @Test
    public void withoutWifiTheSearchAsksForWifi() throws Exception {
        CameraPairingActivity activity = open(false);

        session.await(() -> activity.findViewById(R.id.no_wifi_container).getVisibility() == View.VISIBLE);
    }
}
