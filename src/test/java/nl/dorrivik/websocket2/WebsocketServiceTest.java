/*
 * Drives WebsocketService under Robolectric against a GatewayServer on the loopback address and
 * records listener callbacks as strings in events. Each test builds the service through connect,
 * then polls with await, which also advances the main looper, until an expected event or server
 * state appears. The cases cover a matching and a wrong HMAC key, header stamping and routing of a
 * request sent before logon, a retry after a failed connect, and a reconnect after a connectivity
 * broadcast. tearDown disconnects the service and stops the server.
 */
package nl.dorrivik.websocket2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.neovisionaries.ws.client.WebSocketState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.GetDashboardMessage;
import nl.dorrivik.websocket2.messages.GetDashboardResultMessage;
import nl.dorrivik.websocket2.codec.GsonProvider;

@RunWith(RobolectricTestRunner.class)
public class WebsocketServiceTest {
    /**
     * Hex key the server always signs with; a test passes it or a different key to the service.
     */
    private static final String KEY = "00112233445566778899aabbccddeeff";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callbacks may arrive on other threads than the test's, hence a copy-on-write list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private GatewayServer server;
    private WebsocketService service;

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.disconnect();
        }
        server.stop(1000);
    }

    /**
     * The key argument goes only to the service, so any value other than KEY makes the signatures
     * differ.
     */
    private void connect(String key) throws Exception {
        server = new GatewayServer(KEY, 0);
        connect(key, server.url());
    }

    /**
     * These header values are the ones the routing test later finds on the wire; the listener is
     * assigned before setConfig, the only call the tests make to start connecting.
     */
    private void connect(String key, String url) {
        ConnectionConfig.ConnectionConfigBuilder builder = new ConnectionConfig.ConnectionConfigBuilder();
        builder.serverUrl = url;
        builder.hmacKey = key;
        builder.customerId = "C1";
        builder.userId = "7";
        builder.roleId = "1";
        builder.sourceDeviceId = "app-uuid";
        service = new WebsocketService(context);
        service.listener = new ConnectionListener() {
            @Override public void onConnected() { events.add("connected"); }
            @Override public void onDisconnected() { events.add("disconnected"); }
            @Override public void onError() { events.add("error"); }
        };
        service.setConfig(builder.build());
    }

    /**
     * Polls about every 120 ms and fails the test once 10 s have passed without the condition
     * holding.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // lets the main looper run, with time passing for the delayed retries
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Gives the socket threads time to run between looper passes.
            Thread.sleep(20);
        }
    }

    @Test
    public void logonIsAnsweredWithTheSignatureOfTheLongTermKey() throws Exception {
        connect(KEY);
        await(() -> events.contains("connected"));
        assertTrue(service.authenticated);
        // A successful handshake takes exactly one Logon.
        assertEquals(1, server.count("Logon"));
    }

    @Test
    public void wrongKeyFailsAndStopsReconnecting() throws Exception {
        // Uses a different key, so the service's HMAC cannot match the server's.
        connect("ffeeddccbbaa99887766554433221100");
        await(() -> events.contains("error") && events.contains("disconnected"));
        assertFalse(service.authenticated);
        // The failed authentication must also switch off reconnecting, so a bad key is not
        // retried.
        assertFalse(service.reconnectEnabled);
        assertFalse(events.contains("connected"));
    }

    @Test
    public void requestSentBeforeLogonIsStampedSentAndItsResultRoutedByType() throws Exception {
        connect(KEY);
        List<String> dashboards = new CopyOnWriteArrayList<>();
        List<String> others = new CopyOnWriteArrayList<>();
        // Two handlers for different result types; only GetDashboardResult matches the server's
        // reply, so the second list must stay empty.
        service.addHandler(new BaseResultHandler("GetDashboardResult") {
            @Override public void handle(WebsocketService s, String message) { dashboards.add(message); }
        });
        service.addHandler(new BaseResultHandler("GetPropertyHistoryResult") {
            @Override public void handle(WebsocketService s, String message) { others.add(message); }
        });
        List<String> callbacks = new CopyOnWriteArrayList<>();
        GetDashboardMessage request = new GetDashboardMessage();
        // Sent right after setConfig, before logon can have finished, so the request has to wait
        // and still carry the config's header values.
        service.sendWithCallback(request, callbacks::add);

        await(() -> dashboards.size() == 1 && callbacks.size() == 1);
        JsonObject sent = server.received.stream()
                .filter(m -> m.get("Type").getAsString().equals("GetDashboard")).findFirst().get();
        assertEquals("C1", sent.get("CustomerId").getAsString());
        assertEquals("7", sent.get("UserId").getAsString());
        assertEquals("1", sent.get("RoleId").getAsString());
        assertEquals("app-uuid", sent.get("SourceDeviceId").getAsString());
        // The RequestNumber on the wire must match the one the request object holds.
        assertEquals(request.RequestNumber, sent.get("RequestNumber").getAsString());
        GetDashboardResultMessage result = GsonProvider.gson().fromJson(dashboards.get(0), GetDashboardResultMessage.class);
        assertEquals("Hall", result.getData().series.get(0).name);
        assertTrue(others.isEmpty());
    }

    @Test
    public void failedConnectIsRetried() throws Exception {
        int port;
        // Binding port 0 yields a free port; closing the socket leaves nothing listening there, so
        // the first connect fails.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        connect(KEY, "ws://127.0.0.1:" + port + "/");
        // Starts the server only after the first attempt has reached CLOSED, so "connected" can
        // only come from a retry.
        await(() -> service.socket != null && service.socket.getState() == WebSocketState.CLOSED);
        server = new GatewayServer(KEY, port);
        await(() -> events.contains("connected"));
    }

    @Test
    public void networkReceiverReconnectsWhenTheNetworkReturns() throws Exception {
        connect(KEY);
        await(() -> events.contains("connected"));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the current network info so it can be restored later.
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // delivered now, while the network is down: the receiver reads the state only when it runs
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the link from the server side while the receiver has seen the network as down.
        server.getConnections().forEach(c -> c.close());
        await(() -> events.contains("disconnected"));

        shadowOf(cm).setActiveNetworkInfo(up);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A second Logon shows that the reconnect was triggered by the network-up broadcast.
        await(() -> server.count("Logon") == 2);
    }
}
