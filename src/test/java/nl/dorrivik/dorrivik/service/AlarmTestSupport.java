package nl.dorrivik.dorrivik.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.host.AndroidKeyStoreProvider;
import nl.dorrivik.server.ServerStandIn;
import nl.dorrivik.websocket2.ConnectionConfig;
import nl.dorrivik.websocket2.WebsocketService;
import nl.malert.mobile.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up for the alarm, SOS and background-service tests: log in, run started services, wait. */
public final class AlarmTestSupport {
    private AlarmTestSupport() {
    }

    public static Dorrivik app() {
        return (Dorrivik) RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the server stand-in on the fixed ports the app's resources name, once they are free.
     */
    public static ServerStandIn startServer() throws Exception {
        return ServerStandIn.startWhenFree();
    }

    /** Logs in as the user does on the login screen, so LoginSuccessHandler creates the account. */
    public static void logIn() {
        // The phone has the keystore before the app starts; here it comes after, so the keys are made again.
        AndroidKeyStoreProvider.install();
        KeyStoreCrypto.createKeys(app());
        AuthenticatorActivity activity = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.authentication_username_edit_text)).setText(ServerStandIn.EMAIL);
        ((EditText) activity.findViewById(R.id.authentication_cloud_number_edit_text)).setText(String.valueOf(ServerStandIn.SYSTEM_NUMBER));
        ((EditText) activity.findViewById(R.id.authentication_password_edit_text)).setText(ServerStandIn.PASSWORD);
        activity.findViewById(R.id.authentication_submit).performClick();
        waitFor(() -> app().getAccountSettings().getAccount() != null && activity.isFinishing());
    }

    /** A fix the phone's GPS reports to the host's LocationManager. */
    public static void gpsFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Whether a phone's last position at the gateway has this latitude. */
    public static boolean atGateway(ServerStandIn server, double lat) {
        return server.positions().toString().contains("\"Lat\":" + lat);
    }

    /**
     * Another phone of the logged-in system: registered over the app's REST session under its own device id and
     * connected to the gateway with that key, as the app connects.
     */
    public static WebsocketService otherPhone(String deviceId) throws IOException {
        ConnectionConfig.ConnectionConfigBuilder config = new ConnectionConfig.ConnectionConfigBuilder();
        config.serverUrl = app().getString(R.string.accept_dorrivik_secure_gateway_url);
        config.sourceDeviceId = deviceId;
        config.customerId = app().getAccountSettings().currentClient;
        config.hmacKey = RestApiClient.RegisterMobileDevice(config.customerId, deviceId).execute().body();
        WebsocketService phone = new WebsocketService(app());
        phone.reconnectEnabled = false;
        phone.setConfig(config.build());
        waitFor(() -> phone.authenticated);
        return phone;
    }

    /**
     * Runs the services the app has started, until none is left. An IntentService's onHandleIntent runs
     * here on the calling thread (the system runs it on the service's worker), so it has ended on return.
     */
    public static void runStartedServices() {
        Application application = app();
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Service service = Robolectric.buildService(cls, intent).create().get();
                if (service instanceof IntentService) {
                    Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, intent);
                } else {
                    service.onStartCommand(intent, 0, 1);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper and runs started services until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
