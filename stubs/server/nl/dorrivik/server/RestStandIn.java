// Stand-in for the app's REST cloud service (the AppRest calls under /AppRestService/), which can't
// be had here: a plain HTTP server on localhost that answers from StandInState. Login sets a
// session cookie; every other call without a valid one gets 401, as the app's re-login expects.
// It also serves the live view of the stand-in camera that ViewCamera points at.
package nl.dorrivik.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

final class RestStandIn {
    static final String BASE_PATH = "/AppRestService/";
    static final String COOKIE = "SessionId";
    static final String STREAM_PATH = "/stream/jpeg/live";

    private final StandInState state;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "rest-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean running = true;
    /** The camera cloud that GetObjectExternalServiceAccess names (ServerStandIn sets its stand-in's). */
    private volatile String cameraCloudHost = "localhost";
    private volatile int cameraCloudPort = -1;
    /** Takes the camera cloud's cameras into the system (RefreshExternalServicesConfig of "CameraManager"). */
    private volatile Runnable cameraCloudRefresh = () -> { };

    RestStandIn(StandInState state, int port) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // A camera stream holds its thread while the app watches, so calls get threads of their own
        server.setExecutor(executor);
    }

    void start() {
        server.start();
    }

    void stop() {
        running = false;
        server.stop(0);
        executor.shutdownNow();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void cameraCloud(String host, int httpsPort, Runnable refresh) {
        cameraCloudHost = host;
        cameraCloudPort = httpsPort;
        cameraCloudRefresh = refresh;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (!path.startsWith(STREAM_PATH) && (!path.startsWith(BASE_PATH) || path.length() == BASE_PATH.length())) {
                error(exchange, 404, "NotFound", "No such call: " + path);
                return;
            }
            if (path.startsWith(STREAM_PATH)) {
                stream(exchange, query(exchange.getRequestURI().getRawQuery()));
                return;
            }
            String call = path.substring(BASE_PATH.length());
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonObject body = body(exchange);
            if ("Login".equals(call) || "Validate".equals(call)) {
                login(exchange, body, "Login".equals(call));
                return;
            }
            String session = sessionOf(exchange);
            if (!state.validSession(session)) {
                error(exchange, 401, "LoginAgain", "Not logged in or the session has ended");
                return;
            }
            answer(exchange, call, query, body, session);
        } catch (RuntimeException e) {
            error(exchange, 500, "ServerError", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange, JsonObject body, boolean startSession) throws IOException {
        String givenEmail = StandInState.str(body, "Email");
        String givenPassword = StandInState.str(body, "Password");
        // The account authenticator logs in with the account name, "<system number>_<email>"
        String email = givenEmail == null ? "" : givenEmail.trim().replaceFirst("^" + ServerStandIn.SYSTEM_NUMBER + "_", "");
        String userId = state.userWithEmail(email);
        if (userId == null || !state.passwordMatches(givenPassword)) {
            error(exchange, 401, "UsernameOrPasswordNotValid", "The email address or password is not valid");
            return;
        }
        if (startSession) {
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + state.newSession(userId) + "; Path=/; HttpOnly");
        }
        empty(exchange);
    }

    private void answer(HttpExchange exchange, String call, Map<String, String> query, JsonObject body, String session) throws IOException {
        switch (call) {
            case "Logout":
                state.endSession(session);
                empty(exchange);
                return;
            case "ChangePassword":
                result(exchange, state.changePassword(StandInState.str(body, "OldPassword"), StandInState.str(body, "NewPassword")));
                return;
            case "GetObjectDetails":
                if (!ownObject(query.get("Reference"))) {
                    error(exchange, 404, "ObjectNotFound", "Unknown reference");
                    return;
                }
                json(exchange, state.objectDetails(session));
                return;
            case "GetObjectOverview":
                json(exchange, state.overview());
                return;
            case "RegisterPushIdentifier":
                state.registerPushIdentifier(body);
                empty(exchange);
                return;
            case "RegisterMobileDevice":
                if (!ownObject(query.get("Reference"))) {
                    error(exchange, 404, "ObjectNotFound", "Unknown reference");
                    return;
                }
                // Call<String>: Gson reads the body as a JSON string
                json(exchange, new JsonPrimitive(state.registerMobileDevice(query.get("Reference"), query.get("DeviceId"))));
                return;
            case "GetAddressFromPostalCode":
                json(exchange, state.postalCodes(query.get("PostalCode")));
                return;
            case "SetObjectAddress":
                result(exchange, state.setObjectAddress(body));
                return;
            case "GetObjectLog":
                json(exchange, state.log(query));
                return;
            case "GetObjectContactMembers":
                json(exchange, state.contactMembers(query.get("Type")));
                return;
            case "GetObjectContactRoles":
                json(exchange, state.contactRoles());
                return;
            case "GetObjectContactsList":
                json(exchange, state.contactsLists());
                return;
            case "SetObjectContactMember":
                result(exchange, state.setContactMember(body));
                return;
            case "SetObjectContacts":
                result(exchange, state.setContacts(body));
                return;
            case "CancelAlarm":
            case "DispatchAlarm":
                result(exchange, state.handleAlarm(StandInState.str(body, "AlarmId"), "CancelAlarm".equals(call)) ? "Ok" : "NotFound");
                return;
            case "GetObjectExternalServices":
                json(exchange, state.externalServices());
                return;
            case "SetObjectExternalService":
                result(exchange, state.setExternalService(body));
                return;
            case "GetObjectExternalServiceAccess":
                externalServiceAccess(exchange, query.get("ESType"), session);
                return;
            case "RefreshExternalServicesConfig":
                if (state.usesExternalService(query.get("ESType")) && "CameraManager".equals(query.get("ESType"))) {
                    cameraCloudRefresh.run();
                }
                result(exchange, state.usesExternalService(query.get("ESType")) ? "Ok" : "NotFound");
                return;
            case "SaveCameraManagerAccount":
                state.saveCameraManagerAccount(body);
                result(exchange, "Ok");
                return;
            case "ViewCamera":
                viewCamera(exchange, query.get("Username"), session);
                return;
            default:
                error(exchange, 404, "NotFound", "No such call: " + call);
        }
    }

    private boolean ownObject(String reference) {
        return reference == null || reference.isEmpty() || reference.equals(state.customerId);
    }

    /**
     * Access to the linked camera cloud: the camera cloud stand-in's host and HTTPS port, with this
     * session and user, which the camera cloud stand-in accepts.
     */
    private void externalServiceAccess(HttpExchange exchange, String type, String session) throws IOException {
        JsonObject response = new JsonObject();
        if (!state.usesExternalService(type)) {
            response.addProperty("ResultCode", "NotFound");
            response.addProperty("ResultText", "The service is not linked");
            json(exchange, response);
            return;
        }
        response.addProperty("ResultCode", "Ok");
        response.addProperty("ResultText", "");
        response.addProperty("SessionId", session);
        response.addProperty("UserId", state.userId());
        JsonObject server = new JsonObject();
        server.addProperty("ServerIp", cameraCloudHost);
        server.addProperty("HttpPort", port());
        server.addProperty("HttpsPort", cameraCloudPort < 0 ? port() : cameraCloudPort);
        server.addProperty("MotionPort", 0);
        server.addProperty("RtspPort", 0);
        response.add("Server", server);
        json(exchange, response);
    }

    private boolean isCamera(String hardwareId) {
        String definition = state.definitionOf(hardwareId);
        return definition != null && definition.toLowerCase(Locale.ROOT).contains("camera");
    }

    /**
     * A camera's live view URL (on this server; the app streams from /stream/jpeg/live/ there).
     * Only hardware whose definition is a camera has one.
     */
    private void viewCamera(HttpExchange exchange, String hardwareId, String session) throws IOException {
        JsonObject response = new JsonObject();
        if (!isCamera(hardwareId)) {
            response.addProperty("Success", false);
            response.addProperty("ErrorMessage", "No camera with id " + hardwareId);
            json(exchange, response);
            return;
        }
        response.addProperty("Success", true);
        response.addProperty("CameraUrl", "http://localhost:" + port() + "/camera?camera_id=" + hardwareId
                + "&user_id=" + state.userId() + "&session_id=" + session);
        json(exchange, response);
    }

    /**
     * The camera's live view as the app's stream parser reads it: a multipart body with the fixed
     * boundary "myboundary", one JPEG part (Content-Length, X-Timestamp) every half second, until
     * the app hangs up. The picture is a plain grey field with a bar that moves, so frames differ.
     */
    private void stream(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!state.validSession(query.get("session_id"))) {
            error(exchange, 401, "LoginAgain", "Not logged in or the session has ended");
            return;
        }
        if (!isCamera(query.get("camera_id"))) {
            error(exchange, 404, "NotFound", "No camera with id " + query.get("camera_id"));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=myboundary");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        try {
            for (int frame = 0; running; frame++) {
                byte[] jpeg = frame(frame);
                String head = "--myboundary\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length
                        + "\r\nX-Timestamp: " + System.currentTimeMillis() + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                out.write(jpeg);
                out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                Thread.sleep(500);
            }
        } catch (IOException e) {
            // the app stopped watching
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
                // already gone
            }
        }
    }

    private static byte[] frame(int number) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x60, 0x6C, 0x78));
        g.fillRect(0, 0, 160, 120);
        g.setColor(new Color(0xF0, 0xC0, 0x30));
        g.fillRect((number * 8) % 160, 50, 20, 20);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", bytes);
        return bytes.toByteArray();
    }

    // region plumbing

    private static String sessionOf(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.<String>emptyList())) {
            // The re-login retry sends the whole Set-Cookie value back as the Cookie header
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(COOKIE + "=")) {
                    return p.substring(COOKIE.length() + 1);
                }
            }
        }
        return null;
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement parsed = new JsonParser().parse(text);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void empty(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(200, -1);
    }

    private static void json(HttpExchange exchange, JsonElement element) throws IOException {
        send(exchange, 200, element == null ? JsonNull.INSTANCE : element);
    }

    /** An AppRestResult body: the app reads ResultCode ("Ok" or a refusal) from a 200 answer. */
    private static void result(HttpExchange exchange, String resultCode) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("ResultCode", resultCode);
        result.addProperty("ResultText", "Ok".equals(resultCode) ? "" : resultCode);
        json(exchange, result);
    }

    /** The error body the app's error results read: {"Error":{"ErrorCode","ErrorText"}}. */
    private static void error(HttpExchange exchange, int status, String code, String text) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorCode", code);
        error.addProperty("ErrorText", text);
        JsonObject body = new JsonObject();
        body.add("Error", error);
        send(exchange, status, body);
    }

    private static void send(HttpExchange exchange, int status, JsonElement element) throws IOException {
        byte[] bytes = element.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // endregion
}
