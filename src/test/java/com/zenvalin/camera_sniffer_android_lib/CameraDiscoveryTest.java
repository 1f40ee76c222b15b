/*
 * Drives camera discovery end to end on the loopback host and collects each camera the sniffer
 * reports into a queue. Two tests send hand-built Panasonic inform packets over UDP to port 10669,
 * one through a full CameraSniffer start and one through a Panasonic sniffer wired by hand. The
 * third fetches a UPnP device description from a mock HTTP server, parses it with the UPnP
 * configuration and hands the device to the discovery listener. Each test then checks the brand,
 * model, address, port and MAC that the report carries.
 */
package com.zenvalin.camera_sniffer_android_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.zenvalin.camera_sniffer_android_lib.panasonic.CameraSnifferList;
import com.zenvalin.camera_sniffer_android_lib.upnp_sniffer.BrowserUpnpService;
import com.zenvalin.camera_sniffer_android_lib.upnp_sniffer.CameraDiscoveryListener;
import com.zenvalin.sdk.CameraInfo;
import com.zenvalin.sdk.CameraListener;
import com.zenvalin.sdk.ErrorCode;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpRequest;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.types.UDN;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CameraDiscoveryTest {

    /**
     * Reports arrive asynchronously in the UDP tests, so those tests poll this queue with a
     * timeout; as an instance field it starts empty for each test.
     */
    private final LinkedBlockingQueue<CameraInfo> found = new LinkedBlockingQueue<>();

    private final CameraListener listener = new CameraListener() {
        @Override public void onConnected() { }
        @Override public void onError(CameraInfo settings, ErrorCode errorCode) {
            // Only a SUCCESSFUL_TASK report counts as a found camera; every other callback is
            // ignored.
            if (errorCode == ErrorCode.SUCCESSFUL_TASK) {
                found.add(settings);
            }
        }
        @Override public void onErrorDetailed(CameraInfo settings, Integer status, ErrorCode errorCode) { }
        @Override public void onResult(CameraInfo settings, boolean value) { }
        @Override public void onFailure(ErrorCode errorCode) { }
        @Override public void onCompletion(boolean value, ErrorCode errorCode) { }
        @Override public void onStart() { }
        @Override public void onStop() { }
    };

    /**
     * Sends the inform packet to the sniffer's port until a camera is reported (at most the given times), then
     * stops the sniffer and sends once more, which wakes its listener so it sees that it was stopped.
     */
    private CameraInfo announceUntilFound(CameraSniffer sniffer, byte[] inform, int tries) throws Exception {
        DatagramSocket camera = new DatagramSocket();
        CameraInfo cameraFound = null;
        try {
            // Sending repeatedly covers packets sent before the sniffer is listening; 50 tries
            // with a 200 ms poll bound the wait at about 10 s, and the loop ends as soon as one
            // camera is found.
            for (int i = 0; i < tries && cameraFound == null; i++) {
                camera.send(new DatagramPacket(inform, inform.length, InetAddress.getByName("127.0.0.1"), 10669));
                cameraFound = found.poll(200, TimeUnit.MILLISECONDS);
            }
            sniffer.stop();
            camera.send(new DatagramPacket(inform, inform.length, InetAddress.getByName("127.0.0.1"), 10669));
        } finally {
            // Closing in finally frees the sending socket even when a send or a poll throws.
            camera.close();
        }
        return cameraFound;
    }

    @Test
    public void panasonicInformAnswerOnLoopbackIsReportedAsFoundCamera() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The phone's Wi-Fi network is the loopback host, so the discovery broadcast stays local.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        dhcp.netmask = 0xffffffff;
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // Only the Panasonic sniffer is under test here.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(context, BrowserUpnpService.class));

        CameraSniffer sniffer = new CameraSniffer(context);
        sniffer.setListener(listener);
        sniffer.start(false);
        // The model field carries a trailing "CE", and the report below must show it stripped, so
        // "BB-HCM511CE" becomes "BB-HCM511".
        byte[] inform = informPacket(new byte[] {0x00, (byte) 0x80, (byte) 0xf0, 0x12, 0x34, 0x56}, 8080, "BB-HCM511CE");
        CameraInfo cameraFound = announceUntilFound(sniffer, inform, 50);

        assertEquals("PANASONIC", cameraFound.brand);
        assertEquals("BB-HCM511", cameraFound.model);
        assertEquals("127.0.0.1", cameraFound.ip);
        // The port is reported as a string decoded from the two-byte field 37, where 8080 was
        // written as 0x1F, 0x90.
        assertEquals("8080", cameraFound.port);
        // The six MAC bytes of the header come back as upper-case hex pairs joined by hyphens.
        assertEquals("00-80-F0-12-34-56", cameraFound.mac);
    }

    @Test
    public void panasonicModelWithCeInsideLosesOnlyItsCeSuffix() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraSniffer sniffer = new CameraSniffer(context);
        sniffer.setListener(listener);
        // Wiring the Panasonic sniffer by hand skips start, so this test needs none of the
        // connectivity and DHCP shadows set up in the test above.
        sniffer.panasonicSniffer = new CameraSnifferList(context, "panasonic_sniffer", 10669);
        sniffer.panasonicSniffer.setListener(new PanasonicListener(sniffer));
        // starts listening on the port, then waits one receive window
        sniffer.panasonicSniffer.receive();
        // "CE" occurs both inside and at the end of this model, so the assertion shows that only
        // the trailing pair is removed.
        byte[] inform = informPacket(new byte[] {0x00, (byte) 0x80, (byte) 0xf0, 0x12, 0x34, 0x57}, 80, "BB-HCE481CE");
        // 25 tries at 200 ms bound the wait at about 5 s.
        CameraInfo cameraFound = announceUntilFound(sniffer, inform, 25);

        assertEquals("BB-HCE481", cameraFound.model);
    }

    @Test
    public void upnpDeviceDescriptionFromLoopbackIsReportedAsFoundCamera() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/xml; charset=\"utf-8\"").setBody(
                "<?xml version=\"1.0\"?>\n"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType>"
                + "<friendlyName>Hall camera</friendlyName><manufacturer>AXIS</manufacturer>"
                + "<modelName>AXIS M1011</modelName><modelNumber>M1011</modelNumber>"
                + "<serialNumber>00:40:8C:12:34:56</serialNumber>"
                + "<UDN>uuid:Upnp-BasicDevice-1_0-00408C123456</UDN>"
                + "<presentationURL>http://127.0.0.1:8080/</presentationURL></device></root>"));
        // Port 0 lets the mock server pick a free port, so the reported port 8080 must come from
        // the description's presentationURL and not from this server.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Context context = RuntimeEnvironment.getApplication();
        AndroidUpnpServiceConfiguration configuration = new BrowserUpnpService()
                .createConfiguration((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
        try {
            URL location = server.url("/description.xml").url();
            // Fetching the description with the configuration's own stream client and parsing it
            // with its UDA 1.0 binder gives the RemoteDevice that the listener receives.
            StreamResponseMessage answer = configuration.createStreamClient()
                    .sendRequest(new StreamRequestMessage(UpnpRequest.Method.GET, location));
            RemoteDevice device = configuration.getDeviceDescriptorBinderUDA10().describe(
                    new RemoteDevice(new RemoteDeviceIdentity(UDN.valueOf("Upnp-BasicDevice-1_0-00408C123456"), 1800,
                            location, null, InetAddress.getByName("127.0.0.1"))),
                    answer.getBodyString());

            CameraSniffer sniffer = new CameraSniffer(context);
            sniffer.setListener(listener);
            // The registry argument is null, and found.poll below uses no timeout, so the test
            // relies on the report reaching the queue before this call returns.
            new CameraDiscoveryListener(new UpnpListener(sniffer)).remoteDeviceAdded(null, device);
        } finally {
            // Both are shut down in finally so that a failed fetch or parse does not leave the
            // server or the UPnP configuration running.
            configuration.shutdown();
            server.shutdown();
        }

        CameraInfo camera = found.poll();
        assertEquals("AXIS", camera.brand);
        // The model comes from modelNumber ("M1011") and not from modelName ("AXIS M1011"); the
        // brand comes from manufacturer.
        assertEquals("M1011", camera.model);
        assertEquals("127.0.0.1", camera.ip);
        assertEquals("8080", camera.port);
        // The serialNumber 00:40:8C:12:34:56 is reported with hyphens in place of its colons.
        assertEquals("00-40-8C-12-34-56", camera.mac);
        // An empty queue shows that the device was reported exactly once.
        assertTrue(found.isEmpty());
    }

    // A Panasonic inform packet: 48-byte header, then code/length/value fields, then the checksum.
    public static byte[] informPacket(byte[] mac, int port, String model) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[48];
        header[1] = 1;
        header[5] = 14;
        // The MAC fills header bytes 6 to 11 and the identifier starts at byte 24; the remaining
        // header bytes stay zero apart from bytes 1 and 5.
        System.arraycopy(mac, 0, header, 6, 6);
        byte[] identifier = {32, 17, 30, 17, 35, 31, 30, 25, 19, 0};
        System.arraycopy(identifier, 0, header, 24, identifier.length);
        out.write(header, 0, header.length);
        field(out, 32, new byte[] {127, 0, 0, 1});
        field(out, 37, new byte[] {(byte) (port >> 8), (byte) port});
        field(out, 167, "Hall".getBytes(Charset.forName("US-ASCII")));
        field(out, 168, model.getBytes(Charset.forName("US-ASCII")));
        // Two 0xFF bytes end the field list, and they are part of the body that the checksum
        // covers.
        out.write(0xff);
        out.write(0xff);
        byte[] body = out.toByteArray();
        // The checksum is 1 plus the unsigned sum of every body byte and is appended as two bytes,
        // high byte first; out.write keeps only the low 8 bits, so a sum of 0x1234 is written as
        // 0x12, 0x34.
        int checksum = 1;
        for (byte b : body) {
            checksum += b & 0xff;
        }
        out.write(checksum >> 8);
        out.write(checksum);
        return out.toByteArray();
    }

    /**
     * Each field is a two-byte big-endian code, a two-byte big-endian length and then the value;
     * the port field for 8080 becomes 0x00, 0x25, 0x00, 0x02, 0x1F, 0x90.
     */
    private static void field(ByteArrayOutputStream out, int code, byte[] value) {
        out.write(code >> 8);
        out.write(code);
        out.write(value.length >> 8);
        out.write(value.length);
        out.write(value, 0, value.length);
    }
}
