/*
 * Runs a loopback WebSocket server that plays the gateway's side of the logon handshake and of one
 * request type for the service tests. Each incoming text frame is parsed as a JSON object, stored
 * in received, and answered according to its Type. Logon gets fresh random data, which is kept in
 * randomData. Authenticate is checked against that data and an HMAC-SHA256 made with the
 * constructor's hex key. GetDashboard gets a fixed one-series dashboard, and other types are
 * recorded but get no reply.
 */
package nl.dorrivik.websocket2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A small gateway on 127.0.0.1 for the tests: answers Logon with random data, checks the
 * Authenticate signature with its own key, and answers GetDashboard with a GetDashboardResult.
 */
final class GatewayServer extends WebSocketServer {
    /**
     * Every parsed message in arrival order; copy-on-write because the socket thread appends while
     * test threads read.
     */
    final List<JsonObject> received = new CopyOnWriteArrayList<>();
    private final String key;
    private final CountDownLatch started = new CountDownLatch(1);
    /**
     * Holds the challenge from the most recent Logon, whichever connection sent it; Authenticate
     * compares against this value.
     */
    private volatile String randomData;

    /**
     * Port 0 lets the system choose a free port, which getPort reports once the server has
     * started.
     */
    GatewayServer(String key, int port) throws InterruptedException {
        super(new InetSocketAddress("127.0.0.1", port));
        this.key = key;
        start();
        // Blocks until onStart counts down, so url() is usable right away; the await result is
        // ignored, so after 10 s the constructor returns regardless.
        started.await(10, TimeUnit.SECONDS);
    }

    String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    long count(String type) {
        return received.stream().filter(m -> m.get("Type").getAsString().equals(type)).count();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject message = new JsonParser().parse(text).getAsJsonObject();
        received.add(message);
        JsonObject data = new JsonObject();
        JsonObject reply = new JsonObject();
        reply.add("Data", data);
        // Echoing the request's RequestNumber lets the client pair the reply with its request.
        reply.add("RequestNumber", message.get("RequestNumber"));
        switch (message.get("Type").getAsString()) {
            case "Logon":
                // 16 random bytes give a 32-character hex challenge.
                byte[] random = new byte[16];
                new SecureRandom().nextBytes(random);
                randomData = hex(random);
                reply.addProperty("Type", "Logon");
                data.addProperty("RandomData", randomData);
                break;
            case "Authenticate":
                JsonObject auth = message.getAsJsonObject("Data");
                // True only if the client returned the same challenge and a lowercase hex HMAC
                // equal to hmac(challenge); the string comparison is case sensitive.
                boolean ok = auth.get("RandomData").getAsString().equals(randomData)
                        && auth.get("HMAC256").getAsString().equals(hmac(randomData));
                reply.addProperty("Type", "AuthenticateResult");
                data.addProperty("Authenticated", ok);
                break;
            case "GetDashboard":
                reply.addProperty("Type", "GetDashboardResult");
                // Replaces the empty Data object added above with the fixed dashboard.
                reply.add("Data", new JsonParser().parse("{\"Id\":\"dash-1\",\"Period\":\"DAY\",\"Series\":[{\"Id\":\"s1\",\"Name\":\"Hall\","
                        + "\"Enabled\":true,\"Points\":[{\"Timestamp\":\"2024-01-01T10:00:00\",\"Value\":20.5}]}]}"));
                break;
            default:
                // Unknown types stay in received but are not answered.
                return;
        }
        conn.send(reply.toString());
    }

    /**
     * Decodes both the key and the message from hex before signing, and returns the MAC as hex;
     * any crypto failure is rethrown unchecked.
     */
    private String hmac(String hexMessage) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(unhex(key), "HmacSHA256"));
            return hex(mac.doFinal(unhex(hexMessage)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Gives two lowercase digits per byte; for example, byte 10 becomes "0a" and byte -1
            // becomes "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] unhex(String hex) {
        // Reads two digits per byte, so "0aff" gives {10, -1}, because parseInt gives 255 and the
        // cast wraps it; an odd final character is dropped.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
