/*
 * Runs CameraManager against a mock Axis camera on the loopback host and records every listener
 * callback as a string. The mock answers only requests that carry the one accepted Authorization
 * value, serves the firmware version and a root-password-not-set flag, and logs each request path.
 * Each test calls a manager method, pumps the main looper until the expected number of callbacks
 * has arrived, and then compares the callback list and the requested paths. The last test goes
 * through a cloud session, adding the camera and then checking the factory login on firmware that
 * is too old.
 */
package com.zenvalin.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.dorrivik.service2.response.GetObjectExternalServiceAccessResponse;

import nl.dorrivik.dorrivik.activities.hardware.cameramanager.CameraSession;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CameraManagerTest {

    /**
     * The only Authorization header the mock camera accepts; any request without it gets 401.
     */
    private static final String ROOT_ADMIN = "Basic cm9vdDphZG1pbg==";

    private final MockWebServer camera = new MockWebServer();
    /**
     * Holds callbacks in arrival order, formatted so that a whole run can be compared as one
     * string such as "[result true 00-40-8C-12-34-56]".
     */
    private final List<String> results = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    /**
     * The dispatcher reads this on each firmware request, so a test must set it before it calls
     * the manager.
     */
    private String firmware = "5.50.1";

    private final CameraListener listener = new CameraListener() {
        @Override public void onConnected() { results.add("connected"); }
        @Override public void onError(CameraInfo settings, ErrorCode errorCode) { results.add("error " + errorCode.code); }
        @Override public void onErrorDetailed(CameraInfo settings, Integer status, ErrorCode errorCode) { results.add("error " + errorCode.code); }
        @Override public void onResult(CameraInfo settings, boolean value) { results.add("result " + value + " " + settings.mac); }
        @Override public void onFailure(ErrorCode errorCode) { results.add("failure " + errorCode.code); }
        @Override public void onCompletion(boolean value, ErrorCode errorCode) { results.add("completion " + value + " " + errorCode.code); }
        @Override public void onStart() { results.add("start"); }
        @Override public void onStop() { results.add("stop"); }
    };

    @Before
    public void startCamera() throws Exception {
        // An Axis camera with firmware 5.50 (or the test's) that still has its factory login root/admin
        camera.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path is logged before the login check, so rejected requests are counted too.
                paths.add(request.getPath());
                if (!ROOT_ADMIN.equals(request.getHeader("Authorization"))) {
                    return new MockResponse().setResponseCode(401);
                }
                if (request.getPath().equals("/axis-cgi/admin/param.cgi?action=list&group=Properties.Firmware.Version")) {
                    return new MockResponse().setBody("Properties.Firmware.Version=" + firmware + "\n");
                }
                if (request.getPath().equals("/axis-cgi/admin/param.cgi?action=list&group=System.RootPwdSet")) {
                    return new MockResponse().setBody("System.RootPwdSet=no\n");
                }
                // Any other path, such as a different parameter group, gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        camera.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopCamera() throws Exception {
        camera.shutdown();
    }

    private CameraManager manager() {
        return new CameraManager(RuntimeEnvironment.getApplication(), listener, "7", "s1", "127.0.0.1", "1");
    }

    private CameraInfo foundCamera() {
        // The port is the mock server's own, picked from the free ports at start, so that requests
        // reach it.
        return new CameraInfo("AXIS", "M1011", "127.0.0.1", "00-40-8C-12-34-56", String.valueOf(camera.getPort()));
    }

    /**
     * Each round runs whatever is queued on the main looper and then sleeps 10 ms, for at most 500
     * rounds or about 5 s. On timeout it returns quietly, leaving the assertion that follows to
     * report the shortfall.
     */
    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void foundAxisCameraWithFactoryLoginHasDefaultCredentials() throws Exception {
        manager().checkDefaultCredentials(foundCamera());
        awaitResults(1);

        assertEquals("[result true 00-40-8C-12-34-56]", results.toString());
        // Exactly two requests are made, and the second is the root-password query.
        assertEquals(2, paths.size());
        assertEquals("/axis-cgi/admin/param.cgi?action=list&group=System.RootPwdSet", paths.get(1));
    }

    @Test
    public void credentialsCheckReportsWhetherTheCameraAcceptsThem() throws Exception {
        CameraManager manager = manager();
        manager.checkCredentials(foundCamera(), "root", "admin");
        awaitResults(1);
        manager.checkCredentials(foundCamera(), "root", "wrong");
        awaitResults(2);

        // Both checks end with code 200, so only the boolean tells accepted credentials from
        // rejected ones.
        assertEquals("[completion true 200, completion false 200]", results.toString());
    }

    /** As the add-camera form goes: the add, then (its answer in) the check of the factory login. */
    @Test
    public void axisCameraWithTooOldFirmwareIsReportedUnsupported() throws Exception {
        // 5.30.2 is below the 5.50.1 the other tests serve, and here the add reports error 107 and
        // the factory-login check reports false.
        firmware = "5.30.2";
        CameraSession session = new CameraSession();
        try {
            GetObjectExternalServiceAccessResponse access = session.cameraCloudAccess();
            // The manager is built from the session's cloud user id, session id, server address
            // and HTTPS port, not from the fixed values that manager() uses.
            CameraManager manager = new CameraManager(session.app, listener, access.getUserId(), access.getSessionId(),
                    access.getServer().getServerIp(), String.valueOf(access.getServer().getHttpsPort()));

            manager.addCamera(foundCamera(), "Porch", "Front door", "root", "admin");
            awaitResults(1);
            manager.checkDefaultCredentials(foundCamera());
            awaitResults(2);

            assertEquals("[error 107, result false 00-40-8C-12-34-56]", results.toString());
        } finally {
            // Stopping in finally ends the session even when an assertion fails.
            session.stop();
        }
    }
}
