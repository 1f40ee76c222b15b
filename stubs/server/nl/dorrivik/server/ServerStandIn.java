// Stand-in for the app's REST cloud service and websocket gateway, which can't be had here. Both
// listen on localhost only: REST at http://localhost:<restPort>/AppRestService/ and the gateway at
// ws://localhost:<wsPort>/ (the app's string resources name ports 8443 and 8444). They share one
// in-memory customer system seeded from seed.json beside this file. With them start the camera
// cloud (CameraCloudStandIn, at the host and port GetObjectExternalServiceAccess names) and the
// camera on the LAN (CameraStandIn).
package nl.dorrivik.server;

import java.io.IOException;

public final class ServerStandIn {
    /** The account the stand-in serves: log in with this email, system number and password. */
    public static final String EMAIL = "anna@example.org";
    public static final int SYSTEM_NUMBER = 100;
    public static final String PASSWORD = "welkom01";
    /** A second user of the system, a care receiver (role 3: may raise SOS, not help); same system number and password. */
    public static final String CARE_RECEIVER_EMAIL = "henk@example.org";

    /** The ports the app's string resources name. */
    public static final int REST_PORT = 8443;
    public static final int WS_PORT = 8444;

    private final StandInState state;
    private final RestStandIn rest;
    private final GatewayStandIn gateway;
    private final CameraCloudStandIn cameraCloud;
    private final CameraStandIn camera;

    private ServerStandIn(StandInState state, RestStandIn rest, GatewayStandIn gateway, CameraCloudStandIn cameraCloud, CameraStandIn camera) {
        this.state = state;
        this.rest = rest;
        this.gateway = gateway;
        this.cameraCloud = cameraCloud;
        this.camera = camera;
    }

    /**
     * Starts both servers on localhost with fresh state from the seed (port 0 picks a free port)
     * and returns once both listen.
     */
    public static ServerStandIn start(int restPort, int wsPort) throws IOException {
        StandInState state = new StandInState(PASSWORD);
        RestStandIn rest = new RestStandIn(state, restPort);
        GatewayStandIn gateway = new GatewayStandIn(state, wsPort);
        rest.start();
        try {
            gateway.startAndWait();
        } catch (Exception e) {
            rest.stop();
            throw new IOException("Cannot start the gateway stand-in on port " + wsPort, e);
        }
        CameraCloudStandIn cameraCloud = new CameraCloudStandIn(state);
        CameraStandIn camera = new CameraStandIn(cameraCloud);
        cameraCloud.start();
        camera.start();
        // a camera the cloud holds becomes a hardware of the system, its id the cloud's camera id
        rest.cameraCloud(CameraCloudStandIn.HOST, cameraCloud.port(), () -> cameraCloud.cameraNames().forEach((id, name) -> {
            if (state.definitionOf(id) == null) {
                gateway.hardwareJoined(state.addHardware(id, name, "cameramanager\\camera.json"));
            }
        }));
        return new ServerStandIn(state, rest, gateway, cameraCloud, camera);
    }

    /** Starts on the ports the app's string resources name. */
    public static ServerStandIn start() throws IOException {
        return start(REST_PORT, WS_PORT);
    }

    /**
     * Starts on the app's ports; while another run on this machine still holds them, tries again
     * (at most 60 s).
     */
    public static ServerStandIn startWhenFree() throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            try {
                return start();
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    public void stop() {
        camera.stop();
        cameraCloud.stop();
        rest.stop();
        try {
            gateway.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int restPort() {
        return rest.port();
    }

    public int wsPort() {
        return gateway.getPort();
    }

    /** The camera on the LAN, as its UPnP description's presentationURL gives it: "http://127.0.0.1:<port>/". */
    public String lanCameraUrl() {
        return camera.url();
    }

    /**
     * A camera of the camera cloud (its camera id), e.g. cloudCamera(12).get("Password"): Name,
     * Zone, Password, SSID; null when the cloud has no such camera.
     */
    public com.google.gson.JsonObject cloudCamera(int id) {
        return cameraCloud.camera(id);
    }

    /** The camera cloud goes down (its calls can't connect); GetObjectExternalServiceAccess still names it. */
    public void cameraCloudDown() {
        cameraCloud.stop();
    }

    /** The customer reference (the app's CustomerId / currentClient). */
    public String customerId() {
        return state.customerId;
    }

    /**
     * The current value of a device property, e.g. deviceValue("C100_hub1_hw1", "Switch"); refId
     * as the app builds it for a hardware: "<customer>_<device>_<hardware>". Null when unknown.
     */
    public String deviceValue(String refId, String property) {
        return state.deviceValue(refId, property);
    }

    /**
     * The configuration the gateway holds now (as GetConfig answers it), e.g.
     * config().getAsJsonArray("Triggers"); a copy.
     */
    public com.google.gson.JsonObject config() {
        return state.config();
    }

    /** The password changed elsewhere (another phone, the website): the one the app stored no longer logs in. */
    public void changePassword(String newPassword) {
        state.changePassword(PASSWORD, newPassword);
    }

    /** Ends every REST session, as the service does when sessions time out. */
    public void endSessions() {
        state.endSessions();
    }

    /** The system is offered no cloud services any more: GetObjectExternalServices answers empty lists. */
    public void dropCloudServices() {
        state.dropExternalServices();
    }

    /** The cloud services are offered without an auth method: GetObjectExternalServices leaves ESAuthMethod out. */
    public void dropAuthMethods() {
        state.dropAuthMethods();
    }

    /** The contact lists and then the contact members, as GetObjectContactsList and GetObjectContactMembers serve them (JSON). */
    public String contacts() {
        return state.contactsLists() + "\n" + state.contactMembers(null);
    }

    /** The last position each phone sent, as GetPositions answers it. */
    public com.google.gson.JsonArray positions() {
        return state.positions();
    }

    /** The configured name of a hardware (refId as for deviceValue); null when unknown. */
    public String hardwareName(String refId) {
        return state.hardwareField(refId, "Name");
    }

    /** The configured icon (CustomIcon) of a hardware; null when unknown. */
    public String hardwareIcon(String refId) {
        return state.hardwareField(refId, "CustomIcon");
    }

    /** A hardware (its id, e.g. "hw4") leaves the hub, as after a factory reset on the device. */
    public void hardwareLeft(String hardwareId) {
        gateway.hardwareLeft(hardwareId);
    }

    /**
     * A device of the given template joins the hub while the app pairs (no radio stands behind the
     * stand-in, so a test plays the device); returns the new hardware's id.
     */
    public String hardwareJoined(String definition, String name) {
        return gateway.hardwareJoined(definition, name);
    }

    /** A device reports new property values (e.g. a tracker its position); the app gets them as an Event. */
    public void setValues(String deviceId, String hardwareId, java.util.Map<String, String> properties) {
        gateway.deviceReports(deviceId, hardwareId, properties);
    }

    /** The gateway keeps its replies to the app's requests back, as a slow one does, until releaseReplies(). */
    public void holdReplies() {
        gateway.holdReplies();
    }

    /** Sends the replies kept back since holdReplies() and answers at once again. */
    public void releaseReplies() {
        gateway.releaseReplies();
    }

    /** How often a device was registered (REST RegisterMobileDevice), each time with a new long-term key. */
    public int registrations() {
        return state.registrations();
    }

    /**
     * The service loses its device registrations and can make no new ones: the gateway refuses every
     * long-term key issued so far, and RegisterMobileDevice answers 500 from now on.
     */
    public void failRegistrations() {
        state.failRegistrations();
    }

    /** How many logins (REST Login or Validate) the password refused. */
    public int refusedLogins() {
        return state.refusedLogins();
    }

    /** Whether a device has registered this push token (REST RegisterPushIdentifier). */
    public boolean pushRegistered(String token) {
        return state.pushRegistered(token);
    }

    /** Runs until the process ends: args [restPort [wsPort]], default 8443 and 8444. */
    public static void main(String[] args) throws Exception {
        int restPort = args.length > 0 ? Integer.parseInt(args[0]) : REST_PORT;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : WS_PORT;
        final ServerStandIn server = start(restPort, wsPort);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Server stand-in: REST http://localhost:" + server.restPort() + "/AppRestService/, gateway ws://localhost:"
                + server.wsPort() + "/gateway; account " + EMAIL + " / system " + SYSTEM_NUMBER + " / password " + PASSWORD);
        Thread.currentThread().join();
    }
}
