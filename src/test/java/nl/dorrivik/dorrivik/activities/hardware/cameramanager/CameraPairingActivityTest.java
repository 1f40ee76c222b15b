/*
 * Tests the camera search screen and the full add-a-camera flow. open builds a fresh CameraSession
 * and, if asked, sets a connected Wi-Fi network and DHCP info on the Robolectric shadows before
 * launching the search. The first search test checks that a discovery answer from a camera that is
 * not a cloud camera is dropped and that the no-cameras panel shows after the timeout. The next
 * checks that a cloud camera announced on the LAN is listed, and the last that without Wi-Fi the
 * screen asks for it. The long test logs in and then walks through search, add, credentials, Wi-Fi
 * settings, live view and recordings against the session's server.
 */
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
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvalin.camera_sniffer_android_lib.CameraDiscoveryTest;
import com.zenvalin.camera_sniffer_android_lib.upnp_sniffer.BrowserUpnpService;
import com.zenvalin.stream2.CameraStreamView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;

import nl.dorrivik.dorrivik.StandInLogin;
import nl.dorrivik.dorrivik.hardware.options.VideoActivity;
import nl.dorrivik.dorrivik.hardware.options.cameramanager.VideoRecordingsActivity;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CameraPairingActivityTest {

    /**
     * Set per test by open; the long test builds its own from a login and clears it itself, so
     * stop does not stop it twice.
     */
    private CameraSession session;

    @After
    public void stop() throws Exception {
        if (session != null) {
            session.stop();
        }
    }

    private CameraPairingActivity open(boolean onWifi) throws Exception {
        session = new CameraSession();
        // Wi-Fi is set before the activity opens, so the screen finds it connected from the start.
        if (onWifi) {
            onWifi(session.app);
        }
        return session.open(CameraPairingActivity.class, new Intent(session.app, CameraPairingActivity.class));
    }

    /** The phone's Wi-Fi network is this host, so the search's broadcast stays local. */
    private static void onWifi(Context app) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        dhcp.netmask = 0xffffffff;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    @Test
    public void searchListsOnlyCloudCamerasAndEndsWithTheNoCamerasPanel() throws Exception {
        // the Panasonic part of the search only (the UPnP part would find the stand-in's camera)
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), BrowserUpnpService.class));
        CameraPairingActivity activity = open(true);
        RecyclerView list = activity.findViewById(R.id.camera_list);
        // Waits for the first access answer before any camera is announced.
        session.await(() -> session.accessAnswers > 0);

        // a Panasonic camera answers the search; the screen's search keeps only "K-E" cloud cameras
        byte[] inform = CameraDiscoveryTest.informPacket(new byte[] {0x00, (byte) 0x80, (byte) 0xf0, 0x12, 0x34, 0x56},
                8080, "BB-HCM511CE");
        try (DatagramSocket camera = new DatagramSocket()) {
            // Sent ten times, 50 ms apart, since UDP gives no delivery guarantee and a single
            // packet could arrive before anything listens.
            for (int i = 0; i < 10; i++) {
                camera.send(new DatagramPacket(inform, inform.length, InetAddress.getByName("127.0.0.1"), 10669));
                Thread.sleep(50);
            }
        }
        // Advances the main looper's clock by 100 seconds, so the search's timers run out without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));

        // No rows although a camera answered: it was filtered out, and the no-cameras panel shows
        // instead of the list.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_cameras_found_container).getVisibility());
    }

    @Test
    public void aCloudCameraAnnouncedOnTheLanIsListed() throws Exception {
        CameraPairingActivity activity = open(true);
        RecyclerView list = activity.findViewById(R.id.camera_list);

        // the stand-in's camera answers the search
        session.await(() -> list.getAdapter().getItemCount() > 0);

        // Brand and MAC are read from the adapter's list, not from row views, so no layout is
        // needed.
        assertEquals("PANASONIC K-E", ((CameraAdapter) list.getAdapter()).cameras.get(0).brand);
        assertEquals("00-12-34-56-78-9B", ((CameraAdapter) list.getAdapter()).cameras.get(0).mac);
    }

    /** From the start: the user logs in, adds the camera found on the LAN, sets it up and watches it. */
    @Test
    public void theCameraOnTheLanIsAddedSetUpAndWatched() throws Exception {
        StandInLogin login = new StandInLogin();
        try {
            // The session below is built from this login, unlike the sessions open creates.
            login.logIn(true);
            session = new CameraSession(login);
            onWifi(session.app);
            // the camera search, as the pairing screen's camera choice opens it
            CameraPairingActivity search = session.open(CameraPairingActivity.class, new Intent(session.app, CameraPairingActivity.class));
            RecyclerView list = search.findViewById(R.id.camera_list);
            // Waits for a child view rather than an adapter count, because the row must exist as a
            // view to be clicked.
            session.await(() -> list.getChildCount() > 0);
            list.getChildAt(0).performClick();

            // The count is taken before the add screen opens, so the wait below needs a fresh
            // answer for that screen.
            int access = session.accessAnswers;
            AddCameraActivity add = session.open(AddCameraActivity.class, shadowOf(search).getNextStartedActivity());
            EditText password = add.findViewById(R.id.camera_password);
            ((EditText) add.findViewById(R.id.camera_name)).setText("Garden");
            ((EditText) add.findViewById(R.id.camera_zone)).setText("Garden");
            // A wrong password first, to see the error and then recover on the same form.
            password.setText("wrong");
            session.await(() -> session.accessAnswers > access);
            shadowOf(add).clickMenuItem(R.id.action_save);
            session.await(() -> password.getError() != null);
            // The correct factory password, after which the same form saves again.
            password.setText("12345");
            shadowOf(add).clickMenuItem(R.id.action_save);
            session.await(add::isFinishing);

            Intent next = shadowOf(add).getNextStartedActivity();
            // The cloud id as a string, because the settings and video screens take it as a string
            // extra.
            String camera = String.valueOf(next.getIntExtra("camera_device_id", -1));
            // Same pattern as before the add screen: the credentials screen must get its own new
            // access answer before saving.
            int access2 = session.accessAnswers;
            ChangeCredentialsActivity credentials = session.open(ChangeCredentialsActivity.class, next);
            ((EditText) credentials.findViewById(R.id.camera_new_password)).setText("garden7");
            ((EditText) credentials.findViewById(R.id.camera_confirm_password)).setText("garden7");
            session.await(() -> session.accessAnswers > access2);
            shadowOf(credentials).clickMenuItem(R.id.action_save);
            session.await(credentials::isFinishing);
            // The new password is now stored on the camera's cloud entry.
            assertEquals("garden7", session.server.cloudCamera(Integer.parseInt(camera)).get("Password").getAsString());

            // Wi-Fi, as the camera's detail screen opens it
            SettingsActivity wifi = session.open(SettingsActivity.class, new Intent(session.app, SettingsActivity.class).putExtra("camera_id", camera));
            TextView network = wifi.findViewById(R.id.network_ssid);
            session.await(() -> network.getText().length() > 0);
            network.performClick();
            // Picks the first network in the dialog's list; the SSID checked below must belong to
            // that entry.
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
            ((EditText) wifi.findViewById(R.id.camera_ssid_password)).setText("0123456789");
            shadowOf(wifi).clickMenuItem(R.id.action_save);
            session.await(wifi::isFinishing);
            // The chosen network is stored on the camera's cloud entry.
            assertEquals("home", session.server.cloudCamera(Integer.parseInt(camera)).get("SSID").getAsString());

            // the camera's tile: live view and recordings
            VideoActivity live = session.open(VideoActivity.class, new Intent(session.app, VideoActivity.class).putExtra("hardware_id", camera));
            ViewGroup surface = live.findViewById(R.id.camera_surface_view);
            // A nonzero timestamp means the stream view was added and has shown a frame.
            session.await(() -> surface.getChildCount() > 0 && ((CameraStreamView) surface.getChildAt(0)).getCurrentTimestamp() > 0);
            long first = ((CameraStreamView) surface.getChildAt(0)).getCurrentTimestamp();
            // A later timestamp shows frames keep arriving, not just a single one.
            session.await(() -> ((CameraStreamView) surface.getChildAt(0)).getCurrentTimestamp() > first);
            VideoRecordingsActivity recordings = session.open(VideoRecordingsActivity.class,
                    new Intent(session.app, VideoRecordingsActivity.class).putExtra("hardware_id", camera));
            // The recordings list is taken as the first child of the content root, so a change in
            // that screen's view nesting breaks this cast.
            ListView rows = (ListView) ((ViewGroup) recordings.findViewById(android.R.id.content)).getChildAt(0);
            // Exactly one recording is expected for the new camera.
            session.await(() -> rows.getAdapter().getCount() == 1);
        } finally {
            // session is set to null after stopping, so the @After method does not stop it a
            // second time.
            if (session != null) {
                session.stop();
                session = null;
            }
            login.stop();
        }
    }

    @Test
    public void withoutWifiTheSearchAsksForWifi() throws Exception {
        CameraPairingActivity activity = open(false);

        // The no-Wi-Fi panel appears asynchronously, so it is awaited rather than asserted.
        session.await(() -> activity.findViewById(R.id.no_wifi_container).getVisibility() == View.VISIBLE);
    }
}
