// Stand-in for the app's websocket gateway, which can't be had here: a websocket server on
// localhost that challenges each connection with Logon, checks the HMAC-SHA256 Authenticate
// signature against the long-term key issued over REST, and then answers the app's messages from
// StandInState, pushing Events and config results to every connection of the customer.
package nl.dorrivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class GatewayStandIn extends WebSocketServer {
    /** SourceDeviceId of everything the gateway sends. */
    static final String GATEWAY_ID = "Dorrivik";
    /** HardwareId of the hub's own commands and events (Z-Wave, ZigBee). */
    static final String CLIENT_HARDWARE = "DorrivikClient";

    /** What the gateway knows about one connection. */
    private static final class Session {
        String randomData;
        boolean authenticated;
        String deviceId;
    }

    private final StandInState state;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;
    /** Replies kept back while a test plays a slow gateway (holdReplies); null while they go out at once. */
    private List<Runnable> heldReplies;

    GatewayStandIn(StandInState state, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.state = state;
        setReuseAddr(true);
    }

    /** Starts and waits until the port is bound. */
    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("The gateway stand-in did not start");
        }
        if (startError != null) {
            throw startError;
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Session session = new Session();
        session.randomData = StandInState.randomHex(32);
        conn.setAttachment(session);
        JsonObject data = new JsonObject();
        data.addProperty("RandomData", session.randomData);
        conn.send(message("Logon", null, null, data).toString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // server-side failure, e.g. the port is taken
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Session session = conn.getAttachment();
        JsonObject request;
        try {
            request = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            conn.send(error(null, "Not a JSON object").toString());
            return;
        }
        String type = StandInState.str(request, "Type");
        JsonObject data = request.has("Data") && request.get("Data").isJsonObject() ? request.getAsJsonObject("Data") : new JsonObject();
        if ("Logon".equals(type)) {
            // The app's opening Logon: the challenge was already sent on connect
            return;
        }
        if ("Authenticate".equals(type)) {
            String sourceDevice = StandInState.str(request, "SourceDeviceId");
            boolean ok = session.randomData.equalsIgnoreCase(String.valueOf(StandInState.str(data, "RandomData")))
                    && state.verifyHmac(StandInState.str(request, "CustomerId"), sourceDevice, session.randomData, StandInState.str(data, "HMAC256"));
            session.authenticated = ok;
            session.deviceId = sourceDevice;
            JsonObject result = new JsonObject();
            result.addProperty("Authenticated", ok);
            conn.send(message("AuthenticateResult", request, session, result).toString());
            return;
        }
        if (!session.authenticated) {
            conn.send(error(request, "Not authenticated").toString());
            return;
        }
        try {
            answer(conn, session, type, request, data);
        } catch (RuntimeException e) {
            conn.send(error(request, String.valueOf(e)).toString());
        }
    }

    private void answer(WebSocket conn, Session session, String type, JsonObject request, JsonObject data) {
        switch (type == null ? "" : type) {
            case "GetConfig":
                reply(conn, session, request, "GetConfigResult", state.config());
                return;
            case "Request":
                reply(conn, session, request, "StatusResponse", state.status());
                return;
            case "GetDeviceTemplateIndex":
                reply(conn, session, request, "GetDeviceTemplateIndexResult",
                        state.templateIndex(StandInState.str(data, "TemplatesModifiedSinceUtcDateTime")));
                return;
            case "GetDeviceTemplate":
                reply(conn, session, request, "GetDeviceTemplateResult", state.templates(data.getAsJsonArray("Keys")));
                return;
            case "GetLanguageFile":
                reply(conn, session, request, "GetLanguageFileResult", state.languageFile(StandInState.str(data, "ChangedSince")));
                return;
            case "Command":
            case "Event":
                command(conn, session, request, data);
                return;
            case "UpdateConfig":
                updateConfig(conn, session, request, data);
                return;
            case "AddHardware": {
                JsonObject device = state.addHardware(StandInState.str(data, "Name"), StandInState.str(data, "HardwareDefinition"));
                reply(conn, session, request, "AddHardwareResult", data);
                pushConfigResult(null, "Device", "Set", device);
                return;
            }
            case "DevicePairing": {
                // The Sonos zones of the seed: ListDevices lists them, PairDevices pairs the
                // flagged ones, each becoming a speaker hardware on the hub
                String command = StandInState.str(data, "Command");
                if ("PairDevices".equals(command)) {
                    JsonObject sub = data.has("SubData") && data.get("SubData").isJsonObject() ? data.getAsJsonObject("SubData") : new JsonObject();
                    if (sub.has("ZoneIds") && sub.get("ZoneIds").isJsonArray()) {
                        for (JsonElement id : sub.getAsJsonArray("ZoneIds")) {
                            String name = state.pairSonosZone(id.getAsString());
                            if (name != null) {
                                hardwareJoined("sonos\\speaker.json", name);
                            }
                        }
                    }
                }
                JsonObject result = new JsonObject();
                result.add("Command", data.get("Command"));
                result.add("Protocol", data.get("Protocol"));
                result.addProperty("Result", "Ok");
                result.addProperty("ResultText", "");
                JsonObject subData = new JsonObject();
                subData.add("ZoneObjects", "ListDevices".equals(command) ? state.sonosZones() : new JsonArray());
                result.add("SubData", subData);
                reply(conn, session, request, "DevicePairingResult", result);
                return;
            }
            case "GetDynamicValues": {
                JsonObject result = new JsonObject();
                result.add("HardwareId", data.get("HardwareId"));
                result.add("PropertyName", data.get("PropertyName"));
                result.add("Values", state.dynamicValues(StandInState.str(data, "PropertyName")));
                reply(conn, session, request, "GetDynamicValuesResult", result);
                return;
            }
            case "GetPropertyHistory": {
                JsonObject result = new JsonObject();
                result.add("HistoryList", state.propertyHistory(StandInState.str(data, "DeviceId"), StandInState.str(data, "HardwareId"),
                        StandInState.str(data, "PropertyName"), StandInState.parseDate(StandInState.str(data, "HistoryDate"))));
                result.add("HardwareId", data.get("HardwareId"));
                result.add("PropertyName", data.get("PropertyName"));
                result.add("HistoryDate", data.get("HistoryDate"));
                reply(conn, session, request, "GetPropertyHistoryResult", result);
                return;
            }
            case "GetDashboard": {
                JsonObject dashboard = state.dashboard(StandInState.str(data, "Type"), StandInState.str(data, "FromDateTime"),
                        StandInState.str(data, "ToDateTime"), StandInState.str(data, "GroupBy"));
                if (dashboard == null) {
                    conn.send(error(request, "Unknown dashboard type " + StandInState.str(data, "Type")).toString());
                } else {
                    reply(conn, session, request, "GetDashboardResult", dashboard);
                }
                return;
            }
            case "GetNotesSummaries":
                reply(conn, session, request, "GetNotesSummariesResult", state.notes(data));
                return;
            case "GetNotes":
                reply(conn, session, request, "GetNotesResult", state.notes(data));
                return;
            case "GetNote":
                found(conn, session, request, "GetNoteResult", state.note(StandInState.str(data, "Id")));
                return;
            case "UpdateNote":
                pushAll(message("UpdateNoteResult", request, null, state.updateNote(data, userOf(request))));
                return;
            case "DeleteNote":
                deleted(conn, session, request, "DeleteNoteResult", data, state.deleteNote(StandInState.str(data, "Id")));
                return;
            case "UpdateComment": {
                JsonObject comment = state.addComment(StandInState.str(data, "NoteId"), userOf(request),
                        StandInState.str(data, "ContactName"), StandInState.str(data, "Comment"));
                if (comment == null) {
                    conn.send(error(request, "No such note").toString());
                } else {
                    pushAll(message("UpdateCommentResult", request, null, comment));
                }
                return;
            }
            case "GetAppointmentsSummaries":
                reply(conn, session, request, "GetAppointmentsSummariesResult", state.appointments(data));
                return;
            case "GetAppointment":
                found(conn, session, request, "GetAppointmentResult", state.appointment(StandInState.str(data, "Id")));
                return;
            case "UpdateAppointment": {
                JsonObject appointment = state.updateAppointment(data, userOf(request));
                if (appointment == null) {
                    conn.send(error(request, "An appointment needs a start and a later end").toString());
                } else {
                    pushAll(message("UpdateAppointmentResult", request, null, appointment));
                }
                return;
            }
            case "DeleteAppointment":
                deleted(conn, session, request, "DeleteAppointmentResult", data, state.deleteAppointment(StandInState.str(data, "Id")));
                return;
            case "GetSosAlarms":
                reply(conn, session, request, "SosAlarmsResult", sosData());
                return;
            case "SosAlarm":
                state.sosAlarm(session.deviceId, data);
                pushAll(message("SosAlarmsResult", null, null, sosData()));
                return;
            case "DisableSosAlarmBySource":
                state.removeSosAlarms(StandInState.str(data, "Source"));
                pushAll(message("SosAlarmsResult", null, null, sosData()));
                return;
            case "GetPositions":
                reply(conn, session, request, "GetPositionsResult", state.positions());
                return;
            case "UpdatePosition": {
                if (!data.has("Lat") || !data.has("Lng") || data.get("Lat").isJsonNull() || data.get("Lng").isJsonNull()) {
                    conn.send(error(request, "A position needs Lat and Lng").toString());
                    return;
                }
                JsonObject position = state.updatePosition(session.deviceId, data.get("Lat").getAsDouble(), data.get("Lng").getAsDouble());
                // Answered to the sender only: it may go on sending positions while its SOS alarm is active
                position.addProperty("CanCallGetPosition", state.hasSosAlarm(session.deviceId));
                reply(conn, session, request, "UpdatePositionResult", position);
                return;
            }
            default:
                conn.send(error(request, "Unknown message type " + type).toString());
        }
    }

    /**
     * Command (or an Event the app sends for a property marked sendAsEvent): sets the hardware's
     * properties and pushes the Event the app stores. HardwareId "Scene" runs the scene in SceneId;
     * the hub's own hardware answers with its Z-Wave/ZigBee events.
     */
    private void command(WebSocket conn, Session session, JsonObject request, JsonObject data) {
        String hardwareId = StandInState.str(data, "HardwareId");
        Map<String, String> properties = new LinkedHashMap<>();
        if (data.has("Properties") && data.get("Properties").isJsonArray()) {
            for (JsonElement p : data.getAsJsonArray("Properties")) {
                properties.put(StandInState.str(p.getAsJsonObject(), "Name"), StandInState.str(p.getAsJsonObject(), "Value"));
            }
        }
        if (CLIENT_HARDWARE.equals(hardwareId)) {
            hubCommand(conn, session, request, properties);
            return;
        }
        List<StandInState.Change> changes;
        if ("Scene".equals(hardwareId)) {
            changes = state.runScene(properties.get("SceneId"));
        } else {
            String target = StandInState.str(request, "TargetDeviceId");
            changes = state.setProperties(GATEWAY_ID.equals(target) ? null : target, hardwareId, properties);
        }
        if (changes.isEmpty()) {
            conn.send(error(request, "Unknown hardware or scene " + hardwareId).toString());
            return;
        }
        pushEvents(changes);
    }

    /** A device reports new values of its own (a sensor, a tracker): stored and pushed as an Event. */
    void deviceReports(String deviceId, String hardwareId, Map<String, String> properties) {
        pushEvents(state.setProperties(deviceId, hardwareId, properties));
    }

    /** One Event per hardware changed, to every authenticated connection. */
    private void pushEvents(List<StandInState.Change> changes) {
        Map<String, List<StandInState.Change>> byHardware = new LinkedHashMap<>();
        for (StandInState.Change c : changes) {
            String key = c.deviceId + "\u0000" + c.hardwareId;
            if (!byHardware.containsKey(key)) {
                byHardware.put(key, new ArrayList<StandInState.Change>());
            }
            byHardware.get(key).add(c);
        }
        for (List<StandInState.Change> list : byHardware.values()) {
            JsonArray properties = new JsonArray();
            for (StandInState.Change c : list) {
                JsonObject p = new JsonObject();
                p.addProperty("Name", c.name);
                p.addProperty("Value", c.value);
                p.addProperty("LastUpdateDateTime", StandInState.wsDate(c.time));
                properties.add(p);
            }
            JsonObject event = new JsonObject();
            event.addProperty("EventId", UUID.randomUUID().toString());
            event.addProperty("HardwareId", list.get(0).hardwareId);
            event.add("Properties", properties);
            JsonObject message = message("Event", null, null, event);
            message.addProperty("Time", StandInState.wsDate(list.get(0).time));
            message.addProperty("SourceDeviceId", list.get(0).deviceId);
            pushAll(message);
        }
    }

    /** The hub's inclusion/exclusion and ZigBee commands; no radio stands behind it, so nothing joins. */
    private void hubCommand(WebSocket conn, Session session, JsonObject request, Map<String, String> properties) {
        for (Map.Entry<String, String> p : properties.entrySet()) {
            String value = p.getValue() == null ? "" : p.getValue();
            switch (p.getKey()) {
                case "ZWaveIncluding":
                case "ZWaveExcluding":
                    hubEvent(p.getKey(), "ON".equals(value) ? "ON" : "OFF");
                    break;
                case "ZigBeeAuthorize":
                    hubEvent("ZigBeeSuccessDeviceAuthorized", value);
                    break;
                case "ZigBeeUnauthorize": {
                    hubEvent("ZigBeeSuccessDeviceUnauthorized", value);
                    hardwareLeft(value);
                    break;
                }
                case "ZWaveRemoveFailedNode": {
                    // a failed node the hub knows is taken off; any other id is not found
                    boolean known = state.definitionOf(value) != null;
                    JsonObject result = new JsonObject();
                    result.addProperty("Result", known ? "FULLYREMOVED" : "NOTFOUND");
                    reply(conn, session, request, "ZWaveRemoveFailedNodeResult", result);
                    if (known) {
                        hardwareLeft(value);
                    }
                    break;
                }
                default:
                    conn.send(error(request, "Unknown hub command " + p.getKey()).toString());
            }
        }
    }

    /**
     * A hardware leaves the hub (unauthorized, or reset on the device itself): the hub drops it and
     * tells what it removed (nothing for an unknown id), then sends the device's new config.
     */
    void hardwareLeft(String hardwareId) {
        JsonObject device = state.removeHardware(hardwareId);
        JsonObject modified = new JsonObject();
        modified.addProperty("DeviceId", device == null ? null : StandInState.str(device, "Id"));
        modified.add("Added", new JsonArray());
        modified.add("Modified", new JsonArray());
        JsonArray removed = new JsonArray();
        if (device != null) {
            removed.add(hardwareId);
        }
        modified.add("Removed", removed);
        pushAll(message("HubModifiedDeviceConfigMessage", null, null, modified));
        if (device != null) {
            pushConfigResult(null, "Device", "Set", device);
        }
    }

    /**
     * A device joins the hub while it is pairing (its button pressed): the hub adds its hardware,
     * tells what it added and sends the new device's config. Returns the new hardware's id.
     */
    String hardwareJoined(String definition, String name) {
        return hardwareJoined(state.addHardware(name, definition));
    }

    /** A hardware added to the system: the app is told as when a device joins the hub. */
    String hardwareJoined(JsonObject device) {
        String hardwareId = StandInState.str(device.getAsJsonArray("HardwareList").get(0).getAsJsonObject(), "Id");
        JsonObject modified = new JsonObject();
        modified.addProperty("DeviceId", StandInState.str(device, "Id"));
        JsonArray added = new JsonArray();
        added.add(hardwareId);
        modified.add("Added", added);
        modified.add("Modified", new JsonArray());
        modified.add("Removed", new JsonArray());
        pushAll(message("HubModifiedDeviceConfigMessage", null, null, modified));
        pushConfigResult(null, "Device", "Set", device);
        return hardwareId;
    }

    private void hubEvent(String name, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("Name", name);
        p.addProperty("Value", value);
        p.addProperty("LastUpdateDateTime", StandInState.wsDate(new Date()));
        JsonArray properties = new JsonArray();
        properties.add(p);
        JsonObject event = new JsonObject();
        event.addProperty("EventId", UUID.randomUUID().toString());
        event.addProperty("HardwareId", CLIENT_HARDWARE);
        event.add("Properties", properties);
        pushAll(message("Event", null, null, event));
    }

    /** UpdateConfig Set/Delete of a Device, Scene, Trigger or CustomAlarm; the result goes to every connection. */
    private void updateConfig(WebSocket conn, Session session, JsonObject request, JsonObject data) {
        String type = StandInState.str(data, "Type");
        String action = StandInState.str(data, "Action");
        JsonObject object = data.has("Data") && data.get("Data").isJsonObject() ? data.getAsJsonObject("Data") : null;
        JsonObject echo = state.updateConfig(type, action, object);
        if (echo == null) {
            conn.send(error(request, "Cannot " + action + " " + type).toString());
            return;
        }
        pushConfigResult(request, type, action, echo);
    }

    private void pushConfigResult(JsonObject request, String type, String action, JsonObject object) {
        JsonObject inner = new JsonObject();
        inner.addProperty("Type", type);
        inner.addProperty("Action", action);
        inner.add("Data", object);
        JsonObject result = new JsonObject();
        result.addProperty("Result", "Ok");
        result.add("Data", inner);
        pushAll(message("UpdateConfigResult", request, null, result));
    }

    private JsonObject sosData() {
        JsonObject data = new JsonObject();
        data.add("Alarms", state.sosAlarms());
        return data;
    }

    // region envelopes

    /** The contact id of the sender: the UserId it sent, else the account's user. */
    private String userOf(JsonObject request) {
        String userId = StandInState.str(request, "UserId");
        return userId == null || userId.isEmpty() ? state.userId() : userId;
    }

    private static boolean isAuthenticated(WebSocket conn) {
        Session s = conn.getAttachment();
        return s != null && s.authenticated && conn.isOpen();
    }

    /**
     * The envelope: Version, Time (GMT, "yyyy-MM-dd'T'HH:mm:ss"), Type, CustomerId, the account's
     * user and role, TargetDeviceId (the connection's device) and the request's RequestNumber echoed.
     */
    private JsonObject message(String type, JsonObject request, Session session, JsonElement data) {
        JsonObject m = new JsonObject();
        m.addProperty("Version", "1.0.0");
        m.addProperty("Time", StandInState.wsDate(new Date()));
        m.addProperty("Type", type);
        m.addProperty("CustomerId", state.customerId);
        m.addProperty("UserId", state.userId());
        m.addProperty("RoleId", state.roleId());
        if (session != null && session.deviceId != null) {
            m.addProperty("TargetDeviceId", session.deviceId);
        }
        m.addProperty("SourceDeviceId", GATEWAY_ID);
        if (request != null && request.has("RequestNumber")) {
            m.add("RequestNumber", request.get("RequestNumber"));
        }
        m.add("Data", data);
        return m;
    }

    private JsonObject error(JsonObject request, String text) {
        JsonObject data = new JsonObject();
        data.addProperty("Message", text);
        if (request != null && request.has("Type")) {
            data.add("RequestType", request.get("Type"));
        }
        return message("Error", request, null, data);
    }

    private void reply(WebSocket conn, Session session, JsonObject request, String type, JsonElement data) {
        String text = message(type, request, session, data).toString();
        synchronized (this) {
            if (heldReplies != null) {
                heldReplies.add(() -> send(conn, text));
                return;
            }
        }
        conn.send(text);
    }

    /** From now on the replies to the app's requests are kept back (pushes still go out). */
    synchronized void holdReplies() {
        heldReplies = new ArrayList<>();
    }

    /** Sends the replies kept back, in order, and again answers at once. */
    void releaseReplies() {
        List<Runnable> held;
        synchronized (this) {
            held = heldReplies;
            heldReplies = null;
        }
        held.forEach(Runnable::run);
    }

    private void found(WebSocket conn, Session session, JsonObject request, String type, JsonObject object) {
        if (object == null) {
            conn.send(error(request, "Not found").toString());
        } else {
            reply(conn, session, request, type, object);
        }
    }

    private void deleted(WebSocket conn, Session session, JsonObject request, String type, JsonObject data, boolean done) {
        if (!done) {
            conn.send(error(request, "Not found").toString());
            return;
        }
        JsonObject id = new JsonObject();
        id.add("Id", data.get("Id"));
        pushAll(message(type, request, null, id));
    }

    /** To an authenticated connection; one that closes meanwhile is skipped. */
    private static void send(WebSocket conn, String text) {
        if (isAuthenticated(conn)) {
            try {
                conn.send(text);
            } catch (WebsocketNotConnectedException e) {
                // closed between the check and the send
            }
        }
    }

    /** To every authenticated connection (all belong to the one customer this stand-in serves). */
    private void pushAll(JsonObject message) {
        String text = message.toString();
        for (WebSocket conn : getConnections()) {
            send(conn, text);
        }
    }

    // endregion
}
