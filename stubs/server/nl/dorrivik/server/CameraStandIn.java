// Stand-in for the cloud camera on the LAN (a device, which can't be had here), not yet added to the
// camera cloud: an HTTP server on this machine's loopback address with the camera's own CGI calls
// behind Basic auth (user "admin" and the camera's password, factory "12345"; a wrong one gets 401):
// /cgi-bin/magicBox.cgi?action=getDeviceType and /cgi-bin/configManager.cgi?action=setConfig with the
// cloud's plug-and-play settings (the camera then connects to the cloud), and its UPnP device
// description. It announces itself by SSDP (NOTIFY alive, answers to M-SEARCH) on the multicast group
// over the loopback interface. Manufacturer, model, MAC, password and the recordings on its card come
// from seed.json ("cameraCloud"/"lanCamera").
package nl.dorrivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class CameraStandIn {
    static final String USER = "admin";
    private static final InetSocketAddress SSDP_GROUP = new InetSocketAddress("239.255.255.250", 1900);

    private final CameraCloudStandIn cloud;
    private final String manufacturer;
    private final String modelName;
    private final String modelNumber;
    private final String mac;
    private final String udn;
    /** The camera's password; the cloud hands a new one on once the camera is connected to it. */
    volatile String password;
    /** The recordings on its card. */
    final JsonArray recordings;
    private final HttpServer http;
    private final MulticastSocket ssdp;
    private final NetworkInterface loopback;

    CameraStandIn(CameraCloudStandIn cloud) throws IOException {
        this.cloud = cloud;
        JsonObject seed = cloud.lanCamera;
        manufacturer = StandInState.str(seed, "Manufacturer");
        modelName = StandInState.str(seed, "ModelName");
        modelNumber = StandInState.str(seed, "ModelNumber");
        mac = StandInState.str(seed, "Mac");
        password = StandInState.str(seed, "Password");
        recordings = seed.getAsJsonArray("Recordings");
        udn = "uuid:Camera-1_0-" + mac.replace(":", "");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        loopback = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
        ssdp = new MulticastSocket(SSDP_GROUP.getPort());
        ssdp.setNetworkInterface(loopback);
        ssdp.joinGroup(SSDP_GROUP, loopback);
    }

    void start() throws IOException {
        http.start();
        Thread listener = new Thread(this::answerSearches, "camera-stand-in-ssdp");
        listener.setDaemon(true);
        listener.start();
        // Only one ssdp:alive is sent, once, for the root device. UPnP devices send one for each
        // of root device, UUID and type, and repeat them before max-age (1800 s) runs out, so a
        // control point that starts listening later finds this camera only through M-SEARCH.
        ssdp(announcement("NOTIFY * HTTP/1.1", "NT: upnp:rootdevice", "NTS: ssdp:alive"), SSDP_GROUP);
    }

    void stop() {
        http.stop(0);
        ssdp.close();
    }

    int port() {
        return http.getAddress().getPort();
    }

    /** Where the camera answers, as its description's presentationURL gives it. */
    String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + "/";
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                ssdp.receive(packet);
                String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                String target = header(message, "ST");
                // The answer goes out at once and, for ssdp:all, only as the root device. UPnP has
                // a device wait a random time up to the search's MX seconds and answer ssdp:all
                // once for each device and service.
                if (message.startsWith("M-SEARCH") && ("ssdp:all".equals(target) || "upnp:rootdevice".equals(target) || udn.equals(target))) {
                    ssdp(announcement("HTTP/1.1 200 OK", "ST: " + ("ssdp:all".equals(target) ? "upnp:rootdevice" : target), "EXT:"),
                            packet.getSocketAddress());
                }
            } catch (IOException e) {
                // closed on stop
            }
        }
    }

    private String announcement(String firstLine, String target, String kind) {
        return firstLine + "\r\nHOST: 239.255.255.250:1900\r\nCACHE-CONTROL: max-age=1800\r\nLOCATION: " + url() + "description.xml\r\n"
                + target + "\r\n" + kind + "\r\nSERVER: Linux/4.9 UPnP/1.0 Camera/1.0\r\nUSN: " + udn + "::upnp:rootdevice\r\n\r\n";
    }

    private void ssdp(String message, SocketAddress to) throws IOException {
        byte[] bytes = message.getBytes(StandardCharsets.US_ASCII);
        ssdp.send(new DatagramPacket(bytes, bytes.length, to));
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = RestStandIn.query(exchange.getRequestURI().getRawQuery());
            if ("/description.xml".equals(path)) {
                send(exchange, 200, "text/xml; charset=\"utf-8\"", description());
                return;
            }
            if (!path.startsWith("/cgi-bin/")) {
                send(exchange, 404, "text/plain", "Error\r\nNo such page\r\n");
                return;
            }
            String expected = "Basic " + Base64.getEncoder().encodeToString((USER + ":" + password).getBytes(StandardCharsets.ISO_8859_1));
            if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"camera\"");
                send(exchange, 401, "text/plain", "Error\r\nUnauthorized\r\n");
                return;
            }
            if ("/cgi-bin/magicBox.cgi".equals(path) && "getDeviceType".equals(query.get("action"))) {
                send(exchange, 200, "text/plain", "type=" + modelName + "\r\n");
            } else if ("/cgi-bin/configManager.cgi".equals(path) && "setConfig".equals(query.get("action"))) {
                setConfig(exchange, query);
            } else {
                send(exchange, 400, "text/plain", "Error\r\nBad Request!\r\n");
            }
        } finally {
            exchange.close();
        }
    }

    /** The cloud's plug-and-play settings ("panasonic.Kind1.*"): the camera connects to the cloud they name. */
    private void setConfig(HttpExchange exchange, Map<String, String> query) throws IOException {
        String p = "panasonic.Kind1.";
        if (!"1".equals(query.get(p + "RHttpEnable"))
                || !cloud.connect(this, mac, query.get(p + "RHttpHost"), query.get(p + "RHttpPort"), query.get(p + "RFileName"),
                        query.get(p + "RID"), query.get(p + "RPassword"))) {
            send(exchange, 400, "text/plain", "Error\r\nCannot connect to the cloud\r\n");
            return;
        }
        send(exchange, 200, "text/plain", "OK\r\n");
    }

    private String description() {
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType>"
                + "<friendlyName>" + modelName + "</friendlyName><manufacturer>" + manufacturer + "</manufacturer>"
                + "<modelName>" + modelName + "</modelName><modelNumber>" + modelNumber + "</modelNumber>"
                + "<serialNumber>" + mac + "</serialNumber><UDN>" + udn + "</UDN>"
                + "<presentationURL>" + url() + "</presentationURL></device></root>";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
