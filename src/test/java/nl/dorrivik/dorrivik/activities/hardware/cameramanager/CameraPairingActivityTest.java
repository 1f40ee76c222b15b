package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;

import nl.malert.mobile.R;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        session = new CameraSession(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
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
        MockWebServer camera = new MockWebServer();
        camera.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "text/xml").setBody("<?xml version=\"1.0\"?>"
                        + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                        + "<device><deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType><friendlyName>Hall</friendlyName>"
                        + "<manufacturer>K-E AXIS</manufacturer><modelName>M1011</modelName><serialNumber>00:40:8C:12:34:56</serialNumber>"
                        + "<UDN>uuid:camera-00408C123456</UDN><presentationURL>http://127.0.0.1:8080/</presentationURL></device></root>");
            }
        });
        camera.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            CameraPairingActivity activity = open(true);
            RecyclerView list = activity.findViewById(R.id.camera_list);
            byte[] alive = ("NOTIFY * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nCACHE-CONTROL: max-age=1800\r\n"
                    + "LOCATION: " + camera.url("/description.xml") + "\r\nNT: upnp:rootdevice\r\nNTS: ssdp:alive\r\n"
                    + "SERVER: Linux/3.0 UPnP/1.0 Camera/1.0\r\nUSN: uuid:camera-00408C123456::upnp:rootdevice\r\n\r\n").getBytes("US-ASCII");
            try (DatagramSocket lan = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
                session.await(() -> {
                    try {
                        lan.send(new DatagramPacket(alive, alive.length, InetAddress.getByName("239.255.255.250"), 1900));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    return list.getAdapter().getItemCount() > 0;
                });
            }
            assertEquals("K-E AXIS", ((CameraAdapter) list.getAdapter()).cameras.get(0).brand);
        } finally {
            camera.shutdown();
        }
    }

    @Test
    public void withoutWifiTheSearchAsksForWifi() throws Exception {
        CameraPairingActivity activity = open(false);

        session.await(() -> activity.findViewById(R.id.no_wifi_container).getVisibility() == View.VISIBLE);
    }
}
