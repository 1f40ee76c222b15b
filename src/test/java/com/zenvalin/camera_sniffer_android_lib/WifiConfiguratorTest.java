package com.zenvalin.camera_sniffer_android_lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvalin.LocalHttps;
import com.zenvalin.sdk.ErrorCode;
import com.zenvalin.sdk.ScanListener;
import com.zenvalin.sdk.ScanResult2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;


import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WifiConfiguratorTest {

    private final MockWebServer cloud = new MockWebServer();
    private final List<String> calls = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    @Before
    public void startCloud() throws Exception {
        LocalHttps.serve(cloud);
        cloud.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                calls.add(path.substring(0, path.indexOf('?')));
                if (!path.contains("camera_id=12") || !path.contains("session_id=s1") || !path.contains("user_id=7")) {
                    return new MockResponse().setBody("<Response code=\"1\"><Error>Wrong parameters</Error></Response>");
                }
                if (path.startsWith("/api/camera/getCameraServer?")) {
                    return xml("<ServerInfo><GlobalIp>127.0.0.1</GlobalIp><HttpPort>80</HttpPort>"
                            + "<HttpsPort>" + cloud.getPort() + "</HttpsPort></ServerInfo>");
                }
                if (path.startsWith("/api/camera/getAvailableNetworks?")) {
                    return xml("<WirelessNetworks><WirelessInfo><SSID>home</SSID><Band>Bgn</Band><Encryption>WPA2</Encryption>"
                            + "</WirelessInfo><WirelessInfo><SSID>guest</SSID><Band>G</Band><Encryption>None</Encryption>"
                            + "</WirelessInfo></WirelessNetworks>");
                }
                if (path.startsWith("/api/camera/isWirelessEnabled?")) {
                    return xml("<IsWirelessEnabled>yes</IsWirelessEnabled>");
                }
                if (path.startsWith("/api/camera/getWirelessInfo?")) {
                    return xml("<WirelessInfo><SSID>home</SSID><Band>Bgn</Band><Encryption>WPA2</Encryption></WirelessInfo>");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        cloud.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    private static MockResponse xml(String children) {
        return new MockResponse().setBody("<Response code=\"0\"><Ok/>" + children + "</Response>");
    }

    @After
    public void stopCloud() throws Exception {
        cloud.shutdown();
        LocalHttps.forget();
    }

    private static String describe(ScanResult2 network) {
        return network.ssid + "/" + network.band + "/" + network.encryption;
    }

    @Test
    public void cameraWifiSettingsAreReadThroughTheCloud() throws Exception {
        WifiConfigurator configurator = new WifiConfigurator(RuntimeEnvironment.getApplication(), "s1", "7",
                "127.0.0.1", String.valueOf(cloud.getPort()), new ScanListener() {
            @Override
            public void onScanResult(ErrorCode code, List cameras, ScanResult2 scan) {
                StringBuilder networks = new StringBuilder();
                for (Object network : cameras) {
                    networks.append(describe((ScanResult2) network)).append(' ');
                }
                results.add(code.code + " " + networks + "current " + describe(scan));
            }

            @Override
            public void onScanError(ErrorCode errorCode) {
                results.add("error " + errorCode.code);
            }
        });

        configurator.initCamera("12");
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("[200 home/Bgn/WPA2 guest/G/None current home/Bgn/WPA2]", results.toString());
        assertEquals("[/api/camera/getCameraServer, /api/camera/getAvailableNetworks, /api/camera/isWirelessEnabled, "
                + "/api/camera/getWirelessInfo]", calls.toString());
    }
}
