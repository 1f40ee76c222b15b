// Stand-in for the camera cloud (the camera maker's server that GetObjectExternalServiceAccess names),
// which can't be had here: an HTTPS server on localhost that answers the app's api/* calls in the
// cloud's XML (<Response code="200"><Ok/>...</Response>; a refusal is <Response code="400"><Error>
// text</Error></Response>, an ended session the same with HTTP status and code 401) from what it
// keeps: zones, cameras (name, zone, MAC, credentials, key, Wi-Fi, recordings) and the Wi-Fi networks
// the cameras see, seeded from seed.json ("cameraCloud"). Its user and session are the REST
// stand-in's, as GetObjectExternalServiceAccess hands them out. A camera counts as connected once it
// took the cloud's plug-and-play settings (CameraStandIn); the recordings on its card then go to the
// cloud. The certificate (camera-cloud.p12, for localhost) is put in the JVM's default trust store,
// where a phone's platform store would hold the cloud's.
package nl.dorrivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class CameraCloudStandIn {
    /** The name GetObjectExternalServiceAccess gives: this machine, as the certificate names it. */
    static final String HOST = "localhost";
    private static final String STORE = "camera-cloud.p12";
    private static final String STORE_PASSWORD = "camera-cloud";
    /** Where cameras connect to the cloud (the plug-and-play URL's path). */
    private static final String PNP_PATH = "/pnp/rx";

    private static final class Camera {
        int id;
        String name;
        int zoneId;
        String mac;
        String password;
        String key;
        String wirelessEnabled;
        String ssid;
        JsonArray recordings;
        boolean connected;
        CameraStandIn device;
    }

    private final StandInState state;
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "camera-cloud-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final JsonArray networks;
    private final Map<Integer, String> zones = new LinkedHashMap<>();
    private final Map<Integer, Camera> cameras = new LinkedHashMap<>();
    private int lastId;
    /** The seed's part for the camera on the LAN. */
    final JsonObject lanCamera;

    CameraCloudStandIn(StandInState state) throws IOException {
        this.state = state;
        JsonObject seed = StandInState.readSeed();
        JsonObject cloud = seed.getAsJsonObject("cameraCloud");
        networks = cloud.getAsJsonArray("networks");
        lanCamera = cloud.getAsJsonObject("lanCamera");
        for (JsonElement z : cloud.getAsJsonArray("zones")) {
            zones.put(z.getAsJsonObject().get("Id").getAsInt(), StandInState.str(z.getAsJsonObject(), "Name"));
            lastId = Math.max(lastId, z.getAsJsonObject().get("Id").getAsInt());
        }
        for (JsonElement c : cloud.getAsJsonArray("cameras")) {
            JsonObject seeded = c.getAsJsonObject();
            Camera camera = new Camera();
            camera.id = seeded.get("Id").getAsInt();
            camera.name = StandInState.str(seeded, "Name");
            camera.zoneId = seeded.get("ZoneId").getAsInt();
            camera.mac = StandInState.str(seeded, "Mac");
            camera.password = StandInState.str(seeded, "Password");
            camera.key = StandInState.str(seeded, "Key");
            camera.wirelessEnabled = StandInState.str(seeded, "WirelessEnabled");
            camera.ssid = StandInState.str(seeded, "SSID");
            camera.recordings = seeded.getAsJsonArray("Recordings");
            camera.connected = true;
            cameras.put(camera.id, camera);
            lastId = Math.max(lastId, camera.id);
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/api/", this::handle);
        server.setExecutor(executor);
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = CameraCloudStandIn.class.getResourceAsStream(STORE)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, STORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot load the camera cloud's certificate " + STORE, e);
        }
    }

    void start() {
        server.start();
        // These properties only reach SSL contexts the JVM builds after this call; a default
        // SSLContext created earlier in the process keeps its old trust store, so start() has to
        // run before the first HTTPS connection to this server.
        System.setProperty("javax.net.ssl.trustStore", CameraCloudStandIn.class.getResource(STORE).getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    int port() {
        return server.getAddress().getPort();
    }

    /**
     * A camera took the plug-and-play settings (cloud URL, camera id and key): it connects when they
     * name this cloud and a camera of that MAC and key. Returns whether it did.
     */
    synchronized boolean connect(CameraStandIn device, String mac, String host, String port, String path, String cameraId, String key) {
        Camera camera = cameraId == null || !cameraId.matches("\\d+") ? null : cameras.get(Integer.parseInt(cameraId));
        if (camera == null || !sameMac(camera.mac, mac) || !camera.key.equals(key) || !HOST.equals(host)
                || !String.valueOf(port()).equals(port) || !PNP_PATH.equals(path)) {
            return false;
        }
        if (!camera.connected) {
            // the recordings on the camera's card go to the cloud
            camera.recordings.addAll(device.recordings);
        }
        camera.connected = true;
        camera.device = device;
        return true;
    }

    /** The cameras the cloud holds: id and name. */
    synchronized Map<String, String> cameraNames() {
        Map<String, String> names = new LinkedHashMap<>();
        for (Camera camera : cameras.values()) {
            names.put(String.valueOf(camera.id), camera.name);
        }
        return names;
    }

    /** A camera as the cloud holds it, for tests (Name, Zone, Password, SSID); null when unknown. */
    synchronized JsonObject camera(int id) {
        Camera camera = cameras.get(id);
        if (camera == null) {
            return null;
        }
        JsonObject copy = new JsonObject();
        copy.addProperty("Name", camera.name);
        copy.addProperty("Zone", zones.get(camera.zoneId));
        copy.addProperty("Password", camera.password);
        copy.addProperty("SSID", camera.ssid);
        return copy;
    }

    private static boolean sameMac(String a, String b) {
        return a != null && b != null
                && a.replaceAll("[^0-9A-Fa-f]", "").equalsIgnoreCase(b.replaceAll("[^0-9A-Fa-f]", ""));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String call = exchange.getRequestURI().getRawPath().substring("/api/".length());
            Map<String, String> query = RestStandIn.query(exchange.getRequestURI().getRawQuery());
            if (!state.validSession(query.get("session_id")) || !state.userId().equals(query.get("user_id"))) {
                send(exchange, 401, "<Response code=\"401\"><Error>The session has expired</Error></Response>");
                return;
            }
            synchronized (this) {
                answer(exchange, call, query);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "<Response code=\"500\"><Error>" + escape(String.valueOf(e)) + "</Error></Response>");
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, String call, Map<String, String> query) throws IOException {
        Camera camera = query.get("camera_id") == null || !query.get("camera_id").matches("\\d+") ? null
                : cameras.get(Integer.parseInt(query.get("camera_id")));
        if (call.startsWith("camera/") && query.containsKey("camera_id") && camera == null) {
            error(exchange, "Unknown camera");
            return;
        }
        switch (call) {
            case "camera/isCameraAssignedAsPnp": {
                boolean exists = false;
                for (Camera c : cameras.values()) {
                    exists |= sameMac(c.mac, query.get("mac"));
                }
                ok(exchange, "<CameraExists>" + (exists ? "yes" : "no") + "</CameraExists>");
                return;
            }
            case "camera/getNrOfChannels":
                // single cameras; only a video server has channels
                ok(exchange, "<NrOfChannels>0</NrOfChannels>");
                return;
            case "firmware/getPnPURL":
                ok(exchange, "<PnPURL>http://" + HOST + ":" + port() + PNP_PATH + "</PnPURL>");
                return;
            case "zones/addZone":
                if (isEmpty(query.get("name"))) {
                    error(exchange, "A zone needs a name");
                    return;
                }
                zones.put(++lastId, query.get("name"));
                ok(exchange, "<ZoneId>" + lastId + "</ZoneId>");
                return;
            case "camera/addCamera":
                addCamera(exchange, query);
                return;
            case "camera/getCameraServer":
                ok(exchange, "<ServerInfo><GlobalIp>" + HOST + "</GlobalIp><HttpPort>" + port() + "</HttpPort><HttpsPort>" + port()
                        + "</HttpsPort></ServerInfo>");
                return;
            case "camera/waitForCameratoConnect":
                if (!camera.connected) {
                    error(exchange, "The camera did not connect");
                    return;
                }
                ok(exchange, "");
                return;
            case "camera/updatePnpDetails":
                if (isEmpty(query.get("password"))) {
                    error(exchange, "A camera needs a password");
                    return;
                }
                camera.password = query.get("password");
                camera.name = query.get("name");
                // the cloud hands the new credentials on to the camera
                if (camera.device != null) {
                    camera.device.password = camera.password;
                }
                ok(exchange, "");
                return;
            case "camera/getAvailableNetworks": {
                StringBuilder list = new StringBuilder("<WirelessNetworks>");
                for (JsonElement n : networks) {
                    list.append(network(n.getAsJsonObject()));
                }
                ok(exchange, list.append("</WirelessNetworks>").toString());
                return;
            }
            case "camera/isWirelessEnabled":
                ok(exchange, "<IsWirelessEnabled>" + camera.wirelessEnabled + "</IsWirelessEnabled>");
                return;
            case "camera/getWirelessInfo": {
                JsonObject network = network(camera.ssid);
                if (network == null) {
                    error(exchange, "The camera is on no Wi-Fi network");
                    return;
                }
                ok(exchange, network(network));
                return;
            }
            case "camera/enableWirelessFunctionality": {
                JsonObject network = network(query.get("ssid"));
                boolean open = network != null && "None".equals(StandInState.str(network, "Encryption"));
                if (network == null || !StandInState.str(network, "Encryption").equals(query.get("encryption"))
                        || (!open && isEmpty(query.get("password")))) {
                    error(exchange, "The camera cannot join this network");
                    return;
                }
                camera.wirelessEnabled = "yes";
                camera.ssid = query.get("ssid");
                ok(exchange, "");
                return;
            }
            case "motrec/getRecordingsNew": {
                if (camera == null) {
                    error(exchange, "Unknown camera");
                    return;
                }
                StringBuilder list = new StringBuilder("<Recordings>");
                for (JsonElement r : camera.recordings) {
                    JsonObject recording = r.getAsJsonObject();
                    list.append("<Interval");
                    for (String attribute : recording.keySet()) {
                        list.append(' ').append(attribute).append("=\"").append(escape(StandInState.str(recording, attribute))).append('"');
                    }
                    list.append("/>");
                }
                ok(exchange, list.append("</Recordings>").toString());
                return;
            }
            case "camera/deleteCamera":
                if (!camera.password.equals(query.get("password"))) {
                    error(exchange, "Wrong password");
                    return;
                }
                cameras.remove(camera.id);
                ok(exchange, "");
                return;
            default:
                send(exchange, 404, "<Response code=\"404\"><Error>No such call</Error></Response>");
        }
    }

    private void addCamera(HttpExchange exchange, Map<String, String> query) throws IOException {
        String zone = query.get("folder_id");
        if (zone == null || !zone.matches("\\d+") || !zones.containsKey(Integer.parseInt(zone)) || isEmpty(query.get("name"))
                || isEmpty(query.get("mac")) || isEmpty(query.get("password"))) {
            error(exchange, "The camera needs a zone, a name, a MAC and a password");
            return;
        }
        for (Camera c : cameras.values()) {
            if (sameMac(c.mac, query.get("mac"))) {
                error(exchange, "The camera is added already");
                return;
            }
        }
        Camera camera = new Camera();
        camera.id = ++lastId;
        camera.name = query.get("name");
        camera.zoneId = Integer.parseInt(zone);
        camera.mac = query.get("mac");
        camera.password = query.get("password");
        camera.key = "k" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        camera.wirelessEnabled = "no";
        camera.recordings = new JsonArray();
        cameras.put(camera.id, camera);
        ok(exchange, "<Camera><CameraId>" + camera.id + "</CameraId><CameraKey>" + camera.key + "</CameraKey></Camera>");
    }

    private JsonObject network(String ssid) {
        for (JsonElement n : networks) {
            if (n.getAsJsonObject().get("SSID").getAsString().equals(ssid)) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }

    private static String network(JsonObject network) {
        return "<WirelessInfo><SSID>" + escape(StandInState.str(network, "SSID")) + "</SSID><Band>" + StandInState.str(network, "Band")
                + "</Band><Encryption>" + StandInState.str(network, "Encryption") + "</Encryption></WirelessInfo>";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void ok(HttpExchange exchange, String children) throws IOException {
        send(exchange, 200, "<Response code=\"200\"><Ok/>" + children + "</Response>");
    }

    private static void error(HttpExchange exchange, String text) throws IOException {
        send(exchange, 200, "<Response code=\"400\"><Error>" + escape(text) + "</Error></Response>");
    }

    private static void send(HttpExchange exchange, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
