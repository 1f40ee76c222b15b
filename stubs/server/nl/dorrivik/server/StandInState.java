// Stand-in for the app's REST cloud service and websocket gateway (neither can be had here): the
// small in-memory state of one customer system that both sides answer from and change. It starts
// from seed.json beside this file.
package nl.dorrivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class StandInState {
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A property value of one piece of hardware, with the time it was last set. */
    static final class Value {
        final String value;
        final Date time;

        Value(String value, Date time) {
            this.value = value;
            this.time = time;
        }
    }

    /** One property change, as the Event and the property history report it. */
    static final class Change {
        final String deviceId;
        final String hardwareId;
        final String name;
        final String value;
        final Date time;

        Change(String deviceId, String hardwareId, String name, String value, Date time) {
            this.deviceId = deviceId;
            this.hardwareId = hardwareId;
            this.name = name;
            this.value = value;
            this.time = time;
        }
    }

    final String customerId;
    private String password;
    private final JsonObject object;
    private final JsonObject overview;
    private final JsonArray contactMembers;
    private final JsonArray contactRoles;
    private final JsonArray contactsLists;
    private final JsonArray log;
    private final JsonArray postalCodes;
    private final JsonObject externalServices;
    private final JsonObject config;
    private final JsonObject dynamicValues;
    /** The Sonos zones found on the home network: Id, Name, AlreadyPaired. */
    private final JsonArray sonosZones;
    private final JsonObject dashboards;
    /** deviceId -> hardwareId -> property -> value */
    private final Map<String, Map<String, Map<String, Value>>> values = new LinkedHashMap<>();
    private final List<Change> history = new ArrayList<>();
    private final Map<String, JsonObject> notes = new LinkedHashMap<>();
    private final Map<String, JsonObject> appointments = new LinkedHashMap<>();
    private final Map<String, JsonObject> positions = new LinkedHashMap<>();
    private final List<JsonObject> sosAlarms = new ArrayList<>();
    private final Map<String, JsonObject> templates = new LinkedHashMap<>();
    private final JsonObject language;
    /** Templates and texts count as changed when the stand-in started. */
    private final Date loadedAt;
    /** One long-term key per account (customer system) and device: "<customer>/<device>" -> key. */
    private final Map<String, String> longTermKeys = new HashMap<>();
    private int registrations;
    /** Set by failRegistrations: RegisterMobileDevice issues no key any more. */
    private boolean registrationsFail;
    private int refusedLogins;
    private final Map<String, JsonObject> pushIdentifiers = new HashMap<>();
    /** REST session token -> the id of the user (contact member) who logged in. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonObject> cameraAccounts = new HashMap<>();

    StandInState(String password) {
        JsonObject seed = readSeed();
        this.password = password;
        this.loadedAt = new Date((System.currentTimeMillis() / 1000L) * 1000L);
        object = seed.getAsJsonObject("object");
        customerId = object.get("Reference").getAsString();
        overview = seed.getAsJsonObject("overview");
        contactMembers = seed.getAsJsonArray("contactMembers");
        contactRoles = seed.getAsJsonArray("contactRoles");
        contactsLists = seed.getAsJsonArray("contactsLists");
        log = seed.getAsJsonArray("log");
        postalCodes = seed.getAsJsonArray("postalCodes");
        externalServices = seed.getAsJsonObject("externalServices");
        config = seed.getAsJsonObject("config");
        dynamicValues = seed.getAsJsonObject("dynamicValues");
        sonosZones = seed.getAsJsonArray("sonosZones");
        dashboards = seed.getAsJsonObject("dashboards");
        language = seed.getAsJsonObject("language");
        // The seed's times are written as if the start were at seedTime; they move with the real start
        Date seedTime = parseDate(str(seed, "seedTime"));
        long shift = seedTime == null ? 0L : loadedAt.getTime() - seedTime.getTime();
        for (JsonElement alarm : overview.getAsJsonArray("Alarms")) {
            // An alarm's Time is in seconds, as the app reads it
            shiftMillis(alarm.getAsJsonObject(), "Time", shift / 1000);
        }
        for (JsonElement line : log) {
            shiftMillis(line.getAsJsonObject(), "TimeStamp", shift);
        }
        // Values stand in the seed under each hardware; the config the app gets carries none.
        // They count as set a week before the start, so history and dashboards have a past.
        Date seededAt = new Date(loadedAt.getTime() - 7L * 24 * 3600_000L);
        for (JsonElement d : config.getAsJsonArray("Devices")) {
            JsonObject device = d.getAsJsonObject();
            for (JsonElement h : device.getAsJsonArray("HardwareList")) {
                JsonObject hardware = h.getAsJsonObject();
                JsonElement seeded = hardware.remove("Values");
                Map<String, Value> props = hardwareValues(str(device, "Id"), str(hardware, "Id"));
                if (seeded != null) {
                    for (JsonElement v : seeded.getAsJsonArray()) {
                        String name = str(v.getAsJsonObject(), "Name");
                        String value = str(v.getAsJsonObject(), "Value");
                        props.put(name, new Value(value, seededAt));
                        history.add(new Change(str(device, "Id"), str(hardware, "Id"), name, value, seededAt));
                    }
                }
            }
        }
        for (JsonElement n : seed.getAsJsonArray("notes")) {
            JsonObject note = n.getAsJsonObject();
            shiftIso(note, "CreatedOn", shift);
            if (note.has("Comments")) {
                for (JsonElement c : note.getAsJsonArray("Comments")) {
                    shiftIso(c.getAsJsonObject(), "CreatedOn", shift);
                }
            }
            notes.put(str(note, "Id"), note);
        }
        for (JsonElement a : seed.getAsJsonArray("appointments")) {
            JsonObject appointment = a.getAsJsonObject();
            shiftIso(appointment, "StartDate", shift);
            shiftIso(appointment, "EndDate", shift);
            appointments.put(str(appointment, "Id"), appointment);
        }
        for (JsonElement p : seed.getAsJsonArray("positions")) {
            positions.put(str(p.getAsJsonObject(), "DeviceId"), p.getAsJsonObject());
        }
        for (JsonElement t : seed.getAsJsonArray("templates")) {
            templates.put(str(t.getAsJsonObject(), "key"), t.getAsJsonObject());
        }
    }

    static JsonObject readSeed() {
        try (InputStream in = StandInState.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path (pom testResources)");
            }
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read seed.json", e);
        }
    }

    // region helpers

    private static void shiftMillis(JsonObject o, String key, long shift) {
        if (o.has(key) && !o.get(key).isJsonNull()) {
            o.addProperty(key, o.get(key).getAsLong() + shift);
        }
    }

    private static void shiftIso(JsonObject o, String key, long shift) {
        Date date = parseDate(str(o, key));
        if (date != null) {
            o.addProperty(key, isoDate(new Date(date.getTime() + shift)));
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String newId(String prefix) {
        return prefix + "-" + randomHex(6);
    }

    private Map<String, Value> hardwareValues(String deviceId, String hardwareId) {
        Map<String, Map<String, Value>> device = values.get(deviceId);
        if (device == null) {
            device = new LinkedHashMap<>();
            values.put(deviceId, device);
        }
        Map<String, Value> hardware = device.get(hardwareId);
        if (hardware == null) {
            hardware = new LinkedHashMap<>();
            device.put(hardwareId, hardware);
        }
        return hardware;
    }

    /** The websocket's date form: "yyyy-MM-dd'T'HH:mm:ss" in GMT. */
    static String wsDate(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        f.setTimeZone(GMT);
        return f.format(date);
    }

    /** ISO-8601 in UTC, the form of the notes' and appointments' dates. */
    static String isoDate(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(GMT);
        return f.format(date);
    }

    /** Reads either form above (fraction and zone after the seconds are taken as UTC); null if unreadable. */
    static Date parseDate(String text) {
        if (text == null || text.length() < 10) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(text.length() >= 19 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd", Locale.US);
        f.setTimeZone(GMT);
        try {
            Date date = f.parse(text.substring(0, Math.min(19, text.length())));
            int plus = text.indexOf('+', 19);
            int minus = text.indexOf('-', 19);
            int sign = plus > 0 ? plus : minus;
            if (sign > 0 && text.length() >= sign + 6) {
                int offset = Integer.parseInt(text.substring(sign + 1, sign + 3)) * 60 + Integer.parseInt(text.substring(sign + 4, sign + 6));
                date = new Date(date.getTime() - (text.charAt(sign) == '+' ? 1 : -1) * offset * 60_000L);
            }
            return date;
        } catch (ParseException | NumberFormatException e) {
            return null;
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] data = new byte[s.length() / 2];
        for (int i = 0; i + 1 < s.length(); i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    // endregion
    // region account and sessions

    synchronized boolean passwordMatches(String candidate) {
        if (!password.equals(candidate)) {
            refusedLogins++;
            return false;
        }
        return true;
    }

    synchronized int refusedLogins() {
        return refusedLogins;
    }

    synchronized String newSession(String userId) {
        String token = randomHex(16);
        sessions.put(token, userId);
        return token;
    }

    synchronized boolean validSession(String token) {
        return token != null && sessions.containsKey(token);
    }

    /** The id of the system's user (a contact member of type "user") with this email; null if none. */
    synchronized String userWithEmail(String email) {
        for (JsonElement m : contactMembers) {
            if ("user".equals(str(m.getAsJsonObject(), "Type"))) {
                for (JsonElement e : m.getAsJsonObject().getAsJsonArray("Emails")) {
                    if (str(e.getAsJsonObject(), "Email").equalsIgnoreCase(email)) {
                        return str(m.getAsJsonObject(), "Id");
                    }
                }
            }
        }
        return null;
    }

    synchronized void endSessions() {
        sessions.clear();
    }

    synchronized void endSession(String token) {
        sessions.remove(token);
    }

    /** "Ok", or the result code the app shows for a refused change. */
    synchronized String changePassword(String oldPassword, String newPassword) {
        if (!password.equals(oldPassword)) {
            return "OldPasswordWrong";
        }
        if (newPassword == null || newPassword.length() < 6 || newPassword.equals(oldPassword)) {
            return "PasswordNotAllowed";
        }
        password = newPassword;
        addLog("Password changed", userName(), null);
        return "Ok";
    }

    /** A fresh long-term key (32 bytes as hex) for the account and device; registering again replaces it. */
    synchronized String registerMobileDevice(String customer, String deviceId) {
        if (registrationsFail) {
            throw new IllegalStateException("Device registration failed");
        }
        String key = randomHex(32);
        longTermKeys.put(customer + "/" + deviceId, key);
        registrations++;
        return key;
    }

    synchronized int registrations() {
        return registrations;
    }

    synchronized void failRegistrations() {
        longTermKeys.clear();
        registrationsFail = true;
    }

    synchronized void registerPushIdentifier(JsonObject request) {
        pushIdentifiers.put(String.valueOf(str(request, "PushIdentifier")), request);
    }

    synchronized boolean pushRegistered(String token) {
        return pushIdentifiers.containsKey(token);
    }

    /**
     * Checks the Authenticate signature: HMAC-SHA256 over the random data with the long-term key of
     * the account and device (both hex). A device not known by id is checked against every issued key.
     */
    synchronized boolean verifyHmac(String customer, String deviceId, String randomData, String hmac) {
        if (isEmpty(randomData) || isEmpty(hmac)) {
            return false;
        }
        List<String> keys = new ArrayList<>();
        if (longTermKeys.containsKey(customer + "/" + deviceId)) {
            keys.add(longTermKeys.get(customer + "/" + deviceId));
        } else {
            keys.addAll(longTermKeys.values());
        }
        for (String key : keys) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(unhex(key), "HmacSHA256"));
                if (hex(mac.doFinal(unhex(randomData))).equalsIgnoreCase(hmac)) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    synchronized String userId() {
        return str(object.getAsJsonObject("CurrentUser"), "Id");
    }

    synchronized String roleId() {
        return object.getAsJsonObject("CurrentUser").get("Role").getAsString();
    }

    synchronized String userName() {
        JsonObject user = object.getAsJsonObject("CurrentUser");
        return str(user, "FirstName") + " " + str(user, "LastName");
    }

    // endregion
    // region object, overview, address, log

    /** The object as the session's user sees it: another user than the account's gets their contact member as CurrentUser. */
    synchronized JsonObject objectDetails(String session) {
        JsonObject details = object.deepCopy();
        for (JsonElement m : contactMembers) {
            String id = str(m.getAsJsonObject(), "Id");
            if (id.equals(sessions.get(session)) && !id.equals(userId())) {
                details.add("CurrentUser", m.deepCopy());
            }
        }
        JsonArray devices = new JsonArray();
        for (JsonElement d : config.getAsJsonArray("Devices")) {
            JsonObject device = new JsonObject();
            device.addProperty("Id", str(d.getAsJsonObject(), "Id"));
            device.addProperty("DeviceType", "Gateway");
            devices.add(device);
        }
        details.add("Devices", devices);
        return details;
    }

    synchronized JsonObject overview() {
        JsonObject copy = overview.deepCopy();
        copy.addProperty("AlarmCount", overview.getAsJsonArray("Alarms").size());
        return copy;
    }

    /** Cancel removes the alarm; dispatch marks it dispatched. False when there is no such alarm. */
    synchronized boolean handleAlarm(String alarmId, boolean cancel) {
        Iterator<JsonElement> it = overview.getAsJsonArray("Alarms").iterator();
        while (it.hasNext()) {
            JsonObject alarm = it.next().getAsJsonObject();
            if (alarmId != null && alarmId.equals(str(alarm, "Id"))) {
                if (cancel) {
                    it.remove();
                } else {
                    alarm.addProperty("State", "dispatched");
                }
                addLog(cancel ? "Alarm cancelled" : "Alarm dispatched", userName(), null);
                return true;
            }
        }
        return false;
    }

    synchronized JsonArray postalCodes(String postalCode) {
        JsonArray found = new JsonArray();
        String wanted = postalCode == null ? "" : postalCode.replace(" ", "").toUpperCase(Locale.ROOT);
        for (JsonElement p : postalCodes) {
            String zip = str(p.getAsJsonObject(), "ZipCode").replace(" ", "").toUpperCase(Locale.ROOT);
            if (!wanted.isEmpty() && zip.startsWith(wanted)) {
                found.add(p.deepCopy());
            }
        }
        return found;
    }

    /** "ValidationError" when the street or city is missing, else "Ok" after storing the address. */
    synchronized String setObjectAddress(JsonObject request) {
        String street = str(request, "AddressStreet") != null ? str(request, "AddressStreet") : str(request, "Street");
        if ((isEmpty(street) && isEmpty(str(request, "Address"))) || isEmpty(str(request, "City"))) {
            return "ValidationError";
        }
        String address = str(request, "Address");
        if (isEmpty(address)) {
            address = street + (isEmpty(str(request, "AddressNr")) ? "" : " " + str(request, "AddressNr"))
                    + (isEmpty(str(request, "AddressBox")) ? "" : " " + str(request, "AddressBox"));
        }
        object.addProperty("Address", address);
        object.addProperty("City", str(request, "City"));
        String postal = str(request, "PostalCode") != null ? str(request, "PostalCode") : str(request, "Zip");
        if (postal != null) {
            object.addProperty("PostalCode", postal);
        }
        if (str(request, "Name1") != null) {
            object.addProperty("Name1", str(request, "Name1"));
        }
        addLog("Address changed", userName(), null);
        return "Ok";
    }

    synchronized void addLog(String text, String source, JsonArray details) {
        JsonObject line = new JsonObject();
        line.addProperty("Id", newId("l"));
        line.addProperty("LogText", text);
        line.addProperty("Source", source);
        line.addProperty("TimeStamp", System.currentTimeMillis());
        line.add("Details", details == null ? new JsonArray() : details);
        log.add(line);
    }

    /**
     * Newest first. With FromId, the lines older than that one (or newer, with Forward true);
     * at most NumLines (default 50).
     */
    synchronized JsonArray log(Map<String, String> params) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement l : log) {
            lines.add(l.getAsJsonObject());
        }
        lines.sort((a, b) -> Long.compare(b.get("TimeStamp").getAsLong(), a.get("TimeStamp").getAsLong()));
        String fromId = params.get("FromId");
        boolean forward = "true".equalsIgnoreCase(params.get("Forward"));
        int numLines = 50;
        try {
            if (params.get("NumLines") != null) {
                numLines = Integer.parseInt(params.get("NumLines"));
            }
        } catch (NumberFormatException ignored) {
            // default stays
        }
        List<JsonObject> picked = lines;
        if (!isEmpty(fromId)) {
            int index = -1;
            for (int i = 0; i < lines.size(); i++) {
                if (fromId.equals(str(lines.get(i), "Id"))) {
                    index = i;
                }
            }
            if (index >= 0) {
                picked = forward ? lines.subList(0, index) : lines.subList(index + 1, lines.size());
            }
        }
        JsonArray result = new JsonArray();
        for (int i = 0; i < picked.size() && result.size() < numLines; i++) {
            JsonObject line = picked.get(i).deepCopy();
            // Kept in milliseconds here; the app reads the log's TimeStamp as Unix seconds.
            line.addProperty("TimeStamp", line.get("TimeStamp").getAsLong() / 1000);
            result.add(line);
        }
        return result;
    }

    // endregion
    // region contacts

    synchronized JsonArray contactMembers(String type) {
        JsonArray result = new JsonArray();
        for (JsonElement m : contactMembers) {
            if (isEmpty(type) || type.equals(str(m.getAsJsonObject(), "Type"))) {
                result.add(m.deepCopy());
            }
        }
        return result;
    }

    synchronized JsonArray contactRoles() {
        return contactRoles.deepCopy();
    }

    synchronized JsonArray contactsLists() {
        return contactsLists.deepCopy();
    }

    /** Act "U" changes a member, "C" creates one, "D" deletes one. */
    synchronized String setContactMember(JsonObject request) {
        String act = str(request, "Act");
        String id = str(request, "Id");
        JsonObject member = null;
        Iterator<JsonElement> it = contactMembers.iterator();
        while (it.hasNext()) {
            JsonObject m = it.next().getAsJsonObject();
            if (id != null && id.equals(str(m, "Id"))) {
                member = m;
                if ("D".equals(act)) {
                    it.remove();
                    addLog("Contact deleted", userName(), null);
                    return "Ok";
                }
            }
        }
        if ("C".equals(act) || member == null && "U".equals(act) && isEmpty(id)) {
            member = new JsonObject();
            member.addProperty("Id", newId("m"));
            member.add("Addresses", new JsonArray());
            member.add("Emails", new JsonArray());
            member.add("Phones", new JsonArray());
            contactMembers.add(member);
        }
        if (member == null) {
            return "NotFound";
        }
        for (String key : new String[]{"FirstName", "LastName", "Gender", "Type", "FID", "RID"}) {
            if (request.has(key) && !request.get(key).isJsonNull()) {
                member.add(key, request.get(key));
            }
        }
        if (request.has("RI") && !request.get("RI").isJsonNull()) {
            try {
                member.addProperty("Role", Integer.parseInt(str(request, "RI")));
            } catch (NumberFormatException ignored) {
                // roles are numbers; anything else leaves the role as it was
            }
        }
        if (str(member, "Id").equals(userId())) {
            JsonObject user = object.getAsJsonObject("CurrentUser");
            for (String key : new String[]{"FirstName", "LastName", "Gender", "Role"}) {
                if (member.has(key)) {
                    user.add(key, member.get(key));
                }
            }
        }
        addLog("Contact " + str(member, "FirstName") + " changed", userName(), null);
        return "Ok";
    }

    /** Replaces the lists the request names (by Id) and adds new ones. */
    synchronized String setContacts(JsonObject request) {
        JsonArray lists = request.getAsJsonArray("ContactList");
        if (lists == null) {
            return "ValidationError";
        }
        for (JsonElement l : lists) {
            JsonObject list = l.getAsJsonObject();
            boolean replaced = false;
            for (int i = 0; i < contactsLists.size(); i++) {
                if (str(list, "Id") != null && str(list, "Id").equals(str(contactsLists.get(i).getAsJsonObject(), "Id"))) {
                    contactsLists.set(i, list.deepCopy());
                    replaced = true;
                }
            }
            if (!replaced) {
                JsonObject copy = list.deepCopy();
                if (isEmpty(str(copy, "Id"))) {
                    copy.addProperty("Id", newId("cl"));
                }
                contactsLists.add(copy);
            }
        }
        addLog("Contact lists changed", userName(), null);
        return "Ok";
    }

    // endregion
    // region external services and cameras

    synchronized JsonObject externalServices() {
        JsonObject copy = externalServices.deepCopy();
        copy.addProperty("ResultCode", "Ok");
        copy.addProperty("ResultText", "");
        return copy;
    }

    synchronized boolean usesExternalService(String type) {
        for (JsonElement u : externalServices.getAsJsonArray("UsedES")) {
            if (type != null && type.equals(str(u.getAsJsonObject(), "ESType"))) {
                return true;
            }
        }
        return false;
    }

    /** Links a service: the used entry gets a new id and the user's name. An unknown type is refused. */
    synchronized String setExternalService(JsonObject request) {
        String type = str(request, "ESType");
        boolean supported = false;
        for (JsonElement s : externalServices.getAsJsonArray("SupportedES")) {
            supported |= type != null && type.equals(str(s.getAsJsonObject(), "ESType"));
        }
        if (!supported || isEmpty(str(request, "ESPassword"))) {
            return "ValidationError";
        }
        JsonArray used = externalServices.getAsJsonArray("UsedES");
        for (int i = used.size() - 1; i >= 0; i--) {
            if (type.equals(str(used.get(i).getAsJsonObject(), "ESType"))) {
                used.remove(i);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("ESType", type);
        entry.addProperty("ESId", newId("es"));
        entry.addProperty("ESIdName", str(request, "ESUser") == null ? type : str(request, "ESUser"));
        used.add(entry);
        addLog("Cloud service " + type + " linked", userName(), null);
        return "Ok";
    }

    /** The system is offered no cloud services (any more): none supported, none linked. */
    synchronized void dropExternalServices() {
        externalServices.add("SupportedES", new JsonArray());
        externalServices.add("UsedES", new JsonArray());
    }

    /** The supported cloud services name no auth method (ESAuthMethod) any more. */
    synchronized void dropAuthMethods() {
        for (JsonElement s : externalServices.getAsJsonArray("SupportedES")) {
            s.getAsJsonObject().remove("ESAuthMethod");
        }
    }

    synchronized void saveCameraManagerAccount(JsonObject request) {
        cameraAccounts.put(String.valueOf(str(request, "ExternalUser")), request);
    }

    // endregion
    // region devices and configuration

    /** The configuration GetConfig answers with (no values; those come with StatusResponse). */
    synchronized JsonObject config() {
        return config.deepCopy();
    }

    private JsonObject findDevice(String deviceId) {
        for (JsonElement d : config.getAsJsonArray("Devices")) {
            if (deviceId != null && deviceId.equals(str(d.getAsJsonObject(), "Id"))) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** The device that holds the hardware: the named one if it does, else the first that does. */
    private String deviceOf(String deviceId, String hardwareId) {
        for (JsonElement d : config.getAsJsonArray("Devices")) {
            JsonObject device = d.getAsJsonObject();
            for (JsonElement h : device.getAsJsonArray("HardwareList")) {
                if (hardwareId != null && hardwareId.equals(str(h.getAsJsonObject(), "Id"))
                        && (deviceId == null || deviceId.equals(str(device, "Id")))) {
                    return str(device, "Id");
                }
            }
        }
        return deviceId == null ? null : deviceOf(null, hardwareId);
    }

    /**
     * Takes a hardware off the hub (it left or was unauthorized): returns its device with the
     * remaining hardware list, null when no device holds it.
     */
    synchronized JsonObject removeHardware(String hardwareId) {
        String deviceId = deviceOf(null, hardwareId);
        if (deviceId == null) {
            return null;
        }
        JsonObject device = findDevice(deviceId);
        JsonArray list = device.getAsJsonArray("HardwareList");
        for (int i = list.size() - 1; i >= 0; i--) {
            if (hardwareId.equals(str(list.get(i).getAsJsonObject(), "Id"))) {
                list.remove(i);
            }
        }
        if (values.containsKey(deviceId)) {
            values.get(deviceId).remove(hardwareId);
        }
        return device.deepCopy();
    }

    synchronized JsonArray sonosZones() {
        return sonosZones.deepCopy();
    }

    /** Marks the zone paired and returns its name; null for an unknown or already paired zone. */
    synchronized String pairSonosZone(String zoneId) {
        for (JsonElement z : sonosZones) {
            JsonObject zone = z.getAsJsonObject();
            if (zoneId != null && zoneId.equals(str(zone, "Id")) && !zone.get("AlreadyPaired").getAsBoolean()) {
                zone.addProperty("AlreadyPaired", true);
                return str(zone, "Name");
            }
        }
        return null;
    }

    /** The template key of a hardware, null when there is no such hardware. */
    synchronized String definitionOf(String hardwareId) {
        for (JsonElement d : config.getAsJsonArray("Devices")) {
            for (JsonElement h : d.getAsJsonObject().getAsJsonArray("HardwareList")) {
                if (hardwareId != null && hardwareId.equals(str(h.getAsJsonObject(), "Id"))) {
                    return str(h.getAsJsonObject(), "Definition");
                }
            }
        }
        return null;
    }

    /** StatusResponse.Data: every value of every hardware. */
    synchronized JsonObject status() {
        JsonObject data = new JsonObject();
        data.addProperty("Id", customerId);
        data.addProperty("LastUpdateDateTime", wsDate(new Date()));
        JsonArray devices = new JsonArray();
        for (Map.Entry<String, Map<String, Map<String, Value>>> d : values.entrySet()) {
            JsonObject device = new JsonObject();
            device.addProperty("Id", d.getKey());
            JsonArray hardwareList = new JsonArray();
            for (Map.Entry<String, Map<String, Value>> h : d.getValue().entrySet()) {
                JsonObject hardware = new JsonObject();
                hardware.addProperty("Id", h.getKey());
                JsonArray properties = new JsonArray();
                for (Map.Entry<String, Value> p : h.getValue().entrySet()) {
                    JsonObject property = new JsonObject();
                    property.addProperty("Name", p.getKey());
                    property.addProperty("Value", p.getValue().value);
                    property.addProperty("LastUpdateDateTime", wsDate(p.getValue().time));
                    properties.add(property);
                }
                hardware.add("Properties", properties);
                hardwareList.add(hardware);
            }
            device.add("HardwareList", hardwareList);
            devices.add(device);
        }
        data.add("Devices", devices);
        return data;
    }

    /**
     * Sets the named properties of a hardware (found under deviceId when it holds it, else on any
     * device), a dimmer's other one of Switch and Level with them. Returns the changes made, empty
     * when the hardware is unknown.
     */
    synchronized List<Change> setProperties(String deviceId, String hardwareId, Map<String, String> properties) {
        List<Change> changes = new ArrayList<>();
        String owner = deviceOf(deviceId, hardwareId);
        if (owner == null) {
            return changes;
        }
        Date now = new Date((System.currentTimeMillis() / 1000L) * 1000L);
        Map<String, Value> props = hardwareValues(owner, hardwareId);
        for (Map.Entry<String, String> p : withDimmerPair(owner, hardwareId, props, properties).entrySet()) {
            props.put(p.getKey(), new Value(p.getValue(), now));
            Change change = new Change(owner, hardwareId, p.getKey(), p.getValue(), now);
            changes.add(change);
            history.add(change);
        }
        return changes;
    }

    /**
     * A dimmer (a hardware holding both Switch and Level) keeps the two together as the device does:
     * a level above 0 is on, off is level 0, and on comes back at its last level above 0 (full when
     * it had none). The derived value is set along with the asked ones; both asked are set as asked.
     */
    private Map<String, String> withDimmerPair(String owner, String hardwareId, Map<String, Value> props, Map<String, String> properties) {
        if (!props.containsKey("Switch") || !props.containsKey("Level") || properties.containsKey("Switch") == properties.containsKey("Level")) {
            return properties;
        }
        Map<String, String> all = new LinkedHashMap<>(properties);
        if (properties.containsKey("Level")) {
            all.put("Switch", isAbove0(properties.get("Level")) ? "ON" : "OFF");
        } else if ("ON".equals(properties.get("Switch"))) {
            String level = "100";
            for (Change c : history) {
                if (owner.equals(c.deviceId) && hardwareId.equals(c.hardwareId) && "Level".equals(c.name) && isAbove0(c.value)) {
                    level = c.value;
                }
            }
            all.put("Level", level);
        } else {
            all.put("Level", "0");
        }
        return all;
    }

    private static boolean isAbove0(String level) {
        try {
            return level != null && Float.parseFloat(level) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Runs a scene: each action sets its hardware's properties. Empty when there is no such scene. */
    synchronized List<Change> runScene(String sceneId) {
        List<Change> changes = new ArrayList<>();
        for (JsonElement s : config.getAsJsonArray("Scenes")) {
            JsonObject scene = s.getAsJsonObject();
            if (sceneId != null && sceneId.equals(str(scene, "Id")) && scene.has("Actions")) {
                for (JsonElement a : scene.getAsJsonArray("Actions")) {
                    Map<String, String> props = new LinkedHashMap<>();
                    for (JsonElement p : a.getAsJsonObject().getAsJsonArray("Properties")) {
                        props.put(str(p.getAsJsonObject(), "Name"), str(p.getAsJsonObject(), "Value"));
                    }
                    changes.addAll(setProperties(null, str(a.getAsJsonObject(), "Id"), props));
                }
                addLog("Scene " + str(scene, "Name") + " started", userName(), null);
            }
        }
        return changes;
    }

    /** deviceValue of ServerStandIn: refId as the app builds it, "<customer>_<device>_<hardware>". */
    synchronized String deviceValue(String refId, String property) {
        for (Map.Entry<String, Map<String, Map<String, Value>>> d : values.entrySet()) {
            for (Map.Entry<String, Map<String, Value>> h : d.getValue().entrySet()) {
                if ((customerId + "_" + d.getKey() + "_" + h.getKey()).equals(refId)) {
                    Value v = h.getValue().get(property);
                    return v == null ? null : v.value;
                }
            }
        }
        return null;
    }

    /** A configured field of a hardware ("<customer>_<device>_<hardware>"), e.g. Name; null when unknown. */
    synchronized String hardwareField(String refId, String field) {
        for (JsonElement d : config.getAsJsonArray("Devices")) {
            JsonObject device = d.getAsJsonObject();
            for (JsonElement h : device.getAsJsonArray("HardwareList")) {
                if ((customerId + "_" + str(device, "Id") + "_" + str(h.getAsJsonObject(), "Id")).equals(refId)) {
                    return str(h.getAsJsonObject(), field);
                }
            }
        }
        return null;
    }

    private static String listName(String type) {
        switch (type == null ? "" : type) {
            case "Device":
                return "Devices";
            case "Scene":
                return "Scenes";
            case "Trigger":
                return "Triggers";
            case "CustomAlarm":
                return "CustomAlarms";
            default:
                return null;
        }
    }

    /**
     * UpdateConfig: "Set" stores the object (a new one without Id gets one), "Delete" removes the
     * one with the given Id. Returns the object or {Id} the result echoes, or null when refused.
     */
    synchronized JsonObject updateConfig(String type, String action, JsonObject data) {
        String listName = listName(type);
        if (listName == null || data == null) {
            return null;
        }
        JsonArray list = config.getAsJsonArray(listName);
        String id = str(data, "Id");
        if ("Delete".equals(action)) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (id != null && id.equals(str(list.get(i).getAsJsonObject(), "Id"))) {
                    list.remove(i);
                    if ("Device".equals(type)) {
                        values.remove(id);
                    }
                    JsonObject echo = new JsonObject();
                    echo.addProperty("Id", id);
                    addLog(type + " deleted", userName(), null);
                    return echo;
                }
            }
            return null;
        }
        if (!"Set".equals(action)) {
            return null;
        }
        JsonObject stored = data.deepCopy();
        if (isEmpty(id)) {
            id = newId(type.toLowerCase(Locale.ROOT));
            stored.addProperty("Id", id);
        }
        if ("Device".equals(type)) {
            if (!stored.has("HardwareList") || stored.get("HardwareList").isJsonNull()) {
                JsonObject old = findDevice(id);
                stored.add("HardwareList", old == null ? new JsonArray() : old.getAsJsonArray("HardwareList").deepCopy());
            }
            for (JsonElement h : stored.getAsJsonArray("HardwareList")) {
                JsonObject hardware = h.getAsJsonObject();
                // Values and local fields the app may send along are not part of the configuration
                hardware.remove("Values");
                hardware.remove("refId");
                hardware.remove("CustomerId");
                hardwareValues(id, str(hardware, "Id"));
            }
        }
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(str(list.get(i).getAsJsonObject(), "Id"))) {
                list.set(i, stored);
                replaced = true;
            }
        }
        if (!replaced) {
            list.add(stored);
        }
        addLog(type + " " + (str(stored, "Name") == null ? id : str(stored, "Name")) + " saved", userName(), null);
        return stored.deepCopy();
    }

    /** AddHardware: a new device holding one hardware of the given definition, with its template's defaults. */
    synchronized JsonObject addHardware(String name, String definition) {
        return addHardware(newId("hw"), name, definition);
    }

    /** As above, with the hardware's id given (a camera's is the camera cloud's camera id). */
    synchronized JsonObject addHardware(String hardwareId, String name, String definition) {
        String deviceId = newId("dev");
        JsonObject hardware = new JsonObject();
        hardware.addProperty("Id", hardwareId);
        hardware.addProperty("Name", name);
        hardware.addProperty("CustomIcon", "");
        hardware.addProperty("Definition", definition);
        JsonArray list = new JsonArray();
        list.add(hardware);
        JsonObject device = new JsonObject();
        device.addProperty("Id", deviceId);
        device.addProperty("Name", name);
        device.add("HardwareList", list);
        config.getAsJsonArray("Devices").add(device);
        Map<String, Value> props = hardwareValues(deviceId, hardwareId);
        JsonObject template = definition == null ? null : templates.get(definition.toLowerCase(Locale.ROOT));
        if (template != null && template.has("clients")) {
            for (JsonElement p : template.getAsJsonObject("clients").getAsJsonArray("properties")) {
                String def = str(p.getAsJsonObject(), "default");
                if (def != null) {
                    props.put(str(p.getAsJsonObject(), "name"), new Value(def, new Date()));
                }
            }
        }
        addLog("Hardware " + name + " added", userName(), null);
        return device.deepCopy();
    }

    // endregion
    // region templates and texts

    /** Template keys changed after the given time (all when it is unreadable). */
    synchronized JsonArray templateIndex(String modifiedSince) {
        Date since = parseDate(modifiedSince);
        JsonArray keys = new JsonArray();
        if (since == null || since.before(loadedAt)) {
            for (String key : templates.keySet()) {
                JsonObject k = new JsonObject();
                k.addProperty("Key", key);
                keys.add(k);
            }
        }
        return keys;
    }

    synchronized JsonArray templates(JsonArray keys) {
        JsonArray result = new JsonArray();
        if (keys == null) {
            return result;
        }
        for (JsonElement k : keys) {
            JsonObject template = templates.get(k.getAsString());
            if (template == null) {
                template = templates.get(k.getAsString().toLowerCase(Locale.ROOT));
            }
            if (template != null) {
                result.add(template.deepCopy());
            }
        }
        return result;
    }

    /** All texts, or none when the app's copy is from after the start. */
    synchronized JsonObject languageFile(String changedSince) {
        Date since = parseDate(changedSince);
        return since != null && !since.before(loadedAt) ? new JsonObject() : language.deepCopy();
    }

    synchronized JsonArray dynamicValues(String propertyName) {
        JsonArray list = propertyName == null ? null : dynamicValues.getAsJsonArray(propertyName);
        return list == null ? new JsonArray() : list.deepCopy();
    }

    // endregion
    // region history and dashboards

    /** The changes of one property on the day (GMT) of the given date, oldest first. */
    synchronized JsonArray propertyHistory(String deviceId, String hardwareId, String property, Date day) {
        Calendar start = Calendar.getInstance(GMT);
        start.setTime(day == null ? new Date() : day);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long from = start.getTimeInMillis();
        long until = from + 24L * 3600_000L;
        JsonArray list = new JsonArray();
        for (Change c : history) {
            if (c.hardwareId.equals(hardwareId) && c.name.equals(property)
                    && (deviceId == null || deviceId.equals(c.deviceId))
                    && c.time.getTime() >= from && c.time.getTime() < until) {
                JsonObject entry = new JsonObject();
                entry.addProperty("ChangedEventDateTime", wsDate(c.time));
                entry.addProperty("Value", c.value);
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * A dashboard of the given type: one series per hardware that has the type's property, with
     * the value in force at the start of each hour (GroupBy containing "Day": each day) between
     * the two times. Null for a type the seed does not describe.
     */
    synchronized JsonObject dashboard(String type, String from, String to, String groupBy) {
        JsonObject described = type == null ? null : dashboards.getAsJsonObject(type);
        if (described == null) {
            return null;
        }
        String property = str(described, "property");
        Date end = parseDate(to) == null ? new Date() : parseDate(to);
        Date begin = parseDate(from) == null ? new Date(end.getTime() - 24L * 3600_000L) : parseDate(from);
        long step = groupBy != null && groupBy.toLowerCase(Locale.ROOT).contains("day") ? 24L * 3600_000L : 3600_000L;
        List<Long> buckets = new ArrayList<>();
        for (long t = begin.getTime(); t <= end.getTime() && buckets.size() < 1000; t += step) {
            buckets.add(t);
        }
        JsonArray series = new JsonArray();
        Map<String, String> names = hardwareNames();
        for (Map.Entry<String, Map<String, Map<String, Value>>> d : values.entrySet()) {
            for (Map.Entry<String, Map<String, Value>> h : d.getValue().entrySet()) {
                if (!h.getValue().containsKey(property)) {
                    continue;
                }
                TreeMap<Long, String> changes = new TreeMap<>();
                for (Change c : history) {
                    if (c.deviceId.equals(d.getKey()) && c.hardwareId.equals(h.getKey()) && c.name.equals(property)) {
                        changes.put(c.time.getTime(), c.value);
                    }
                }
                JsonArray points = new JsonArray();
                for (Long t : buckets) {
                    Map.Entry<Long, String> last = changes.floorEntry(t);
                    if (last == null) {
                        continue;
                    }
                    try {
                        JsonObject point = new JsonObject();
                        point.addProperty("Timestamp", wsDate(new Date(t)));
                        point.addProperty("Value", Float.parseFloat(last.getValue()));
                        points.add(point);
                    } catch (NumberFormatException ignored) {
                        // not a number: no point
                    }
                }
                JsonObject serie = new JsonObject();
                serie.addProperty("Id", d.getKey() + "_" + h.getKey());
                serie.addProperty("Name", names.get(h.getKey()));
                serie.addProperty("Enabled", true);
                serie.add("Points", points);
                series.add(serie);
            }
        }
        JsonObject dashboard = new JsonObject();
        dashboard.addProperty("Id", type);
        dashboard.addProperty("Title", language.has(str(described, "title")) ? str(language, str(described, "title")) : str(described, "title"));
        dashboard.addProperty("AxisTitle", str(described, "axisTitle"));
        long span = end.getTime() - begin.getTime();
        dashboard.addProperty("Period", span <= 2L * 24 * 3600_000L ? "DAY" : span <= 8L * 24 * 3600_000L ? "WEEK" : "MONTH");
                dashboard.add("Series", series);
        return dashboard;
    }

    private Map<String, String> hardwareNames() {
        Map<String, String> names = new HashMap<>();
        for (JsonElement d : config.getAsJsonArray("Devices")) {
            for (JsonElement h : d.getAsJsonObject().getAsJsonArray("HardwareList")) {
                names.put(str(h.getAsJsonObject(), "Id"), str(h.getAsJsonObject(), "Name"));
            }
        }
        return names;
    }

    // endregion
    // region notes and appointments

    private static Date dateOf(JsonObject o, String key) {
        Date d = parseDate(str(o, key));
        return d == null ? new Date(0) : d;
    }

    /**
     * Newest first; FromDate/UntilDate bound the creation time, FromId continues after that
     * note, Limit caps the count (default 20).
     */
    synchronized JsonArray notes(JsonObject filter) {
        List<JsonObject> list = new ArrayList<>(notes.values());
        list.sort((a, b) -> dateOf(b, "CreatedOn").compareTo(dateOf(a, "CreatedOn")));
        return page(list, filter, "CreatedOn", "CreatedOn");
    }

    /** Soonest first; FromDate drops appointments that ended before it, UntilDate those starting after it. */
    synchronized JsonArray appointments(JsonObject filter) {
        List<JsonObject> list = new ArrayList<>(appointments.values());
        list.sort((a, b) -> dateOf(a, "StartDate").compareTo(dateOf(b, "StartDate")));
        return page(list, filter, "EndDate", "StartDate");
    }

    private static JsonArray page(List<JsonObject> list, JsonObject filter, String fromField, String untilField) {
        Date from = filter == null ? null : parseDate(str(filter, "FromDate"));
        Date until = filter == null ? null : parseDate(str(filter, "UntilDate"));
        String fromId = filter == null ? null : str(filter, "FromId");
        int limit = 20;
        if (filter != null && filter.has("Limit") && filter.get("Limit").isJsonPrimitive() && filter.get("Limit").getAsInt() > 0) {
            limit = filter.get("Limit").getAsInt();
        }
        boolean started = isEmpty(fromId);
        JsonArray result = new JsonArray();
        for (JsonObject item : list) {
            if (!started) {
                started = fromId.equals(str(item, "Id"));
                continue;
            }
            if (from != null && dateOf(item, fromField).before(from) || until != null && dateOf(item, untilField).after(until)) {
                continue;
            }
            if (result.size() < limit) {
                result.add(item.deepCopy());
            }
        }
        return result;
    }

    synchronized JsonObject note(String id) {
        JsonObject note = id == null ? null : notes.get(id);
        return note == null ? null : note.deepCopy();
    }

    /** Stores a note; a new one (no Id) gets an id, creation time and creator. */
    synchronized JsonObject updateNote(JsonObject note, String contactId) {
        JsonObject stored = note.deepCopy();
        JsonObject old = notes.get(str(note, "Id"));
        if (old == null) {
            stored.addProperty("Id", isEmpty(str(note, "Id")) ? newId("n") : str(note, "Id"));
            stored.addProperty("CreatedOn", isoDate(new Date()));
            if (isEmpty(str(stored, "CreatedBy"))) {
                stored.addProperty("CreatedBy", userName());
            }
            stored.addProperty("CreatedByContactId", Integer.parseInt(contactId == null ? userId() : contactId));
            stored.add("Comments", new JsonArray());
            stored.addProperty("CommentCount", 0);
            stored.addProperty("CanAddComment", true);
        } else {
            for (String key : new String[]{"CreatedOn", "CreatedBy", "CreatedByContactId", "Comments", "CommentCount"}) {
                if (old.has(key)) {
                    stored.add(key, old.get(key));
                }
            }
        }
        if (!stored.has("Visibility") || stored.get("Visibility").isJsonNull()) {
            stored.addProperty("Visibility", "All");
        }
        notes.put(str(stored, "Id"), stored);
        return stored.deepCopy();
    }

    synchronized boolean deleteNote(String id) {
        return id != null && notes.remove(id) != null;
    }

    /** Adds a comment to a note; null when there is no such note. */
    synchronized JsonObject addComment(String noteId, String contactId, String contactName, String text) {
        JsonObject note = noteId == null ? null : notes.get(noteId);
        if (note == null) {
            return null;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("Id", newId("c"));
        comment.addProperty("NoteId", noteId);
        comment.addProperty("Comment", text);
        comment.addProperty("ContactId", contactId);
        comment.addProperty("ContactName", isEmpty(contactName) ? userName() : contactName);
        comment.addProperty("CreatedOn", isoDate(new Date()));
        if (!note.has("Comments") || note.get("Comments").isJsonNull()) {
            note.add("Comments", new JsonArray());
        }
        note.getAsJsonArray("Comments").add(comment);
        note.addProperty("CommentCount", note.getAsJsonArray("Comments").size());
        return comment.deepCopy();
    }

    synchronized JsonObject appointment(String id) {
        JsonObject a = id == null ? null : appointments.get(id);
        return a == null ? null : a.deepCopy();
    }

    /** Stores an appointment; a new one (no Id) gets an id and its creator. Null when its dates are missing or reversed. */
    synchronized JsonObject updateAppointment(JsonObject appointment, String contactId) {
        Date start = parseDate(str(appointment, "StartDate"));
        Date end = parseDate(str(appointment, "EndDate"));
        if (start == null || end == null || end.before(start)) {
            return null;
        }
        JsonObject stored = appointment.deepCopy();
        JsonObject old = appointments.get(str(appointment, "Id"));
        if (old == null) {
            stored.addProperty("Id", isEmpty(str(appointment, "Id")) ? newId("ap") : str(appointment, "Id"));
            if (isEmpty(str(stored, "CreatedBy"))) {
                stored.addProperty("CreatedBy", userName());
            }
            stored.addProperty("CreatedByContactId", Integer.parseInt(contactId == null ? userId() : contactId));
        } else {
            stored.add("CreatedBy", old.get("CreatedBy"));
            stored.add("CreatedByContactId", old.get("CreatedByContactId"));
        }
        appointments.put(str(stored, "Id"), stored);
        return stored.deepCopy();
    }

    synchronized boolean deleteAppointment(String id) {
        return id != null && appointments.remove(id) != null;
    }

    // endregion
    // region SOS alarms and positions

    /** Current SOS alarms (expired ones dropped). */
    synchronized JsonArray sosAlarms() {
        Date now = new Date();
        JsonArray result = new JsonArray();
        Iterator<JsonObject> it = sosAlarms.iterator();
        while (it.hasNext()) {
            JsonObject alarm = it.next();
            Date expires = parseDate(str(alarm, "ExpirationDate"));
            if (expires != null && expires.before(now)) {
                it.remove();
            } else {
                result.add(alarm.deepCopy());
            }
        }
        return result;
    }

    /** "On" raises an alarm for the sending device (valid for an hour); anything else ends its alarms. */
    synchronized void sosAlarm(String sourceDeviceId, JsonObject data) {
        removeSosAlarms(sourceDeviceId);
        if (!"On".equalsIgnoreCase(str(data, "AlarmStatus"))) {
            return;
        }
        Date now = new Date();
        JsonObject alarm = new JsonObject();
        alarm.addProperty("AlarmDate", wsDate(now));
        alarm.addProperty("DeviceId", sourceDeviceId);
        alarm.addProperty("DeviceName", str(data, "DeviceName"));
        alarm.addProperty("ContactId", str(data, "ContactId"));
        alarm.addProperty("ContactName", str(data, "ContactName"));
        alarm.addProperty("ExpirationDate", wsDate(new Date(now.getTime() + 3600_000L)));
        sosAlarms.add(alarm);
        if (data.has("Lat") && data.has("Lng") && !data.get("Lat").isJsonNull() && !data.get("Lng").isJsonNull()) {
            updatePosition(sourceDeviceId, data.get("Lat").getAsDouble(), data.get("Lng").getAsDouble());
        }
        addLog("SOS alarm from " + str(data, "ContactName"), str(data, "DeviceName"), null);
    }

    synchronized boolean hasSosAlarm(String deviceId) {
        for (JsonObject alarm : sosAlarms) {
            if (deviceId != null && deviceId.equals(str(alarm, "DeviceId"))) {
                return true;
            }
        }
        return false;
    }

    synchronized void removeSosAlarms(String source) {
        Iterator<JsonObject> it = sosAlarms.iterator();
        while (it.hasNext()) {
            if (source != null && source.equals(str(it.next(), "DeviceId"))) {
                it.remove();
            }
        }
    }

    synchronized JsonObject updatePosition(String deviceId, double lat, double lng) {
        JsonObject position = new JsonObject();
        position.addProperty("DeviceId", deviceId);
        position.addProperty("Lat", lat);
        position.addProperty("Lng", lng);
        positions.put(deviceId, position);
        return position.deepCopy();
    }

    synchronized JsonArray positions() {
        JsonArray result = new JsonArray();
        for (JsonObject p : positions.values()) {
            result.add(p.deepCopy());
        }
        return result;
    }

    // endregion
}
