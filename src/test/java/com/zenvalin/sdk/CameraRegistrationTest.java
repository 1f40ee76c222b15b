package com.zenvalin.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvalin.LocalHttps;

import org.junit.After;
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
public class CameraRegistrationTest {

    private final MockWebServer cloud = new MockWebServer();
    private final MockWebServer camera = new MockWebServer();
    private final List<String> calls = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    private static MockResponse xml(String children) {
        return new MockResponse().setBody("<Response code=\"0\"><Ok/>" + children + "</Response>");
    }

    @After
    public void stopServers() throws Exception {
        cloud.shutdown();
        camera.shutdown();
        LocalHttps.forget();
    }

    @Test
    public void foundPanasonicCameraIsRegisteredInANewZone() throws Exception {
        LocalHttps.serve(cloud);
        cloud.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                calls.add(path.substring(0, path.indexOf('?')));
                if (path.startsWith("/api/camera/isCameraAssignedAsPnp?") && path.contains("mac=00-80-F0-12-34-56")) {
                    return xml("<CameraExists>no</CameraExists>");
                }
                if (path.startsWith("/api/camera/getNrOfChannels?")) {
                    return xml("<NrOfChannels>0</NrOfChannels>");
                }
                if (path.startsWith("/api/firmware/getPnPURL?") && path.contains("is_video_server=no")) {
                    return xml("<PnPURL>http://127.0.0.1:9000/pnp/rx</PnPURL>");
                }
                if (path.startsWith("/api/zones/addZone?") && path.contains("name=Hall")) {
                    return xml("<ZoneId>4</ZoneId>");
                }
                if (path.startsWith("/api/camera/addCamera?") && path.contains("folder_id=4") && path.contains("name=Front")
                        && path.contains("password=secret1") && path.contains("local_url=http%3A%2F%2F127.0.0.1%3A" + camera.getPort())) {
                    return xml("<Camera><CameraId>12</CameraId><CameraKey>k9</CameraKey></Camera>");
                }
                if (path.startsWith("/api/camera/getCameraServer?") && path.contains("camera_id=12")) {
                    return xml("<ServerInfo><GlobalIp>127.0.0.1</GlobalIp><HttpsPort>" + cloud.getPort()
                            + "</HttpsPort><HttpPort>80</HttpPort></ServerInfo>");
                }
                if (path.startsWith("/api/camera/waitForCameratoConnect?") && path.contains("camera_id=12")) {
                    return xml("");
                }
                return new MockResponse().setBody("<Response code=\"1\"><Error>Unexpected call</Error></Response>");
            }
        });
        cloud.start(InetAddress.getByName("127.0.0.1"), 0);
        camera.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                calls.add(path.substring(0, path.indexOf('&')));
                boolean ok = path.equals("/Set?Func=Admin&Kind=1&ID=admin&Pass=secret1&Mode=3")
                        || path.startsWith("/Set?Func=HttpSvrIfFacAdj&Kind=1&RHttpEnable=1&RHttpHost=127.0.0.1&RHttpPort=9000&RFileName=/pnp/rx&RID=12&RPassword=k9&")
                        || path.startsWith("/Set?Func=HttpServer&Kind=1&RHttpEnable=1&RHttpHost=127.0.0.1&RHttpPort=9000&RFileName=/pnp/rx&RID=12&RPassword=k9&");
                return new MockResponse().setResponseCode(ok ? 200 : 400);
            }
        });
        camera.start(InetAddress.getByName("127.0.0.1"), 0);

        CameraManager manager = new CameraManager(RuntimeEnvironment.getApplication(), new CameraListener() {
            @Override public void onConnected() { results.add("connected"); }
            @Override public void onError(CameraInfo settings, ErrorCode errorCode) { results.add("error " + errorCode.code); }
            @Override public void onErrorDetailed(CameraInfo settings, Integer status, ErrorCode errorCode) {
                results.add(status + " " + errorCode.code);
            }
            @Override public void onResult(CameraInfo settings, boolean value) { results.add("result " + value); }
            @Override public void onFailure(ErrorCode errorCode) { results.add("failure " + errorCode.code); }
            @Override public void onCompletion(boolean value, ErrorCode errorCode) { results.add("completion " + value); }
            @Override public void onStart() { results.add("start"); }
            @Override public void onStop() { results.add("stop"); }
        }, "7", "s1", "127.0.0.1", String.valueOf(cloud.getPort()));
        CameraInfo found = new CameraInfo("PANASONIC", "BB-HCM511", "127.0.0.1", "00-80-F0-12-34-56",
                String.valueOf(camera.getPort()));

        manager.addCamera(found, "Front", "Hall", "admin", "secret1");
        for (int i = 0; i < 2000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("[12 200]", results.toString());
        assertEquals("[/api/camera/isCameraAssignedAsPnp, /api/camera/getNrOfChannels, /api/firmware/getPnPURL, "
                + "/api/zones/addZone, /api/camera/addCamera, /Set?Func=Admin, /Set?Func=HttpSvrIfFacAdj, "
                + "/Set?Func=HttpServer, /api/camera/getCameraServer, /api/camera/waitForCameratoConnect]", calls.toString());
    }
}
