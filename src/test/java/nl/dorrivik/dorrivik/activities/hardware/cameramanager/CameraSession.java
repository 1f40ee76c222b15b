package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvalin.sdk.CameraInfo;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import eu.dorrivik.service2.request.SetObjectExternalServiceRequest;
import eu.dorrivik.service2.response.GetObjectExternalServiceAccessResponse;

import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.data.models.Config;
import nl.dorrivik.data.sync.ConfigPreparer;
import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.StandInLogin;
import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.CameraResponseEvent;
import nl.dorrivik.dorrivik.service.result.ExternalServiceAccessEvent;
import nl.dorrivik.dorrivik.websocket.DeviceTemplateResultHandler;
import nl.dorrivik.dorrivik.websocket.device.DeviceSynchronizer;
import nl.dorrivik.host.AndroidKeyStoreProvider;
import nl.dorrivik.server.ServerStandIn;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The logged-in app the camera screens run in: the server stand-in on its fixed ports, the account as
 * the login stores it, the stand-in's permissions loaded as the template handler loads them, and the
 * camera cloud linked (the stand-in's, which GetObjectExternalServiceAccess names).
 */
public final class CameraSession {

    public final ServerStandIn server;
    private final boolean ownServer;
    public final Dorrivik app = (Dorrivik) RuntimeEnvironment.getApplication();
    /** Camera cloud access answers the screens got (counted after the screens handled them). */
    public volatile int accessAnswers;
    /** ViewCamera answers the screens got (counted after the screens handled them). */
    public volatile int viewAnswers;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /** The cloud-service actions run so far. */
    public final List<String> serviceActions = new ArrayList<>();

    public CameraSession() throws Exception {
        this(null);
    }

    /** After the user logged in through the app's screens (login), else (null) logged in as below. */
    public CameraSession(StandInLogin login) throws Exception {
        AndroidKeyStoreProvider.install();
        ownServer = login == null;
        server = ownServer ? ServerStandIn.startWhenFree() : login.server;
        AccountSettings settings = app.getAccountSettings();
        EventBus.getDefault().register(this);
        if (ownServer) {
            logIn(settings);
        }
        // the camera cloud linked as the cloud-service screen links it
        SetObjectExternalServiceRequest link = new SetObjectExternalServiceRequest();
        link.setAuthType(settings.currentPermission);
        link.setReference(settings.currentClient);
        link.setUser("anna");
        link.setPassword("cloud-pass");
        link.setType("CameraManager");
        if (!"Ok".equals(app.getComponent().getAppRest().SetObjectExternalService(link).execute().body().getResultCode())) {
            throw new AssertionError("camera cloud not linked");
        }
    }

    /**
     * The account as the login's success handler stores it, on the app's session settings, the stand-in's
     * permissions loaded as the template handler loads them, and the loader's last steps.
     */
    private void logIn(AccountSettings settings) throws Exception {
        KeyStoreCrypto.createKeys(app);
        JsonObject user = seed().getAsJsonObject("object").getAsJsonObject("CurrentUser");
        settings.setSystemId(ServerStandIn.SYSTEM_NUMBER);
        settings.userName = ServerStandIn.EMAIL;
        settings.account = new Account(ServerStandIn.SYSTEM_NUMBER + "_" + ServerStandIn.EMAIL,
                app.getString(R.string.sync_account_type));
        Bundle userData = new Bundle();
        userData.putString(app.getString(R.string.dorrivik_user_name), ServerStandIn.EMAIL);
        userData.putString(app.getString(R.string.dorrivik_system_id), String.valueOf(ServerStandIn.SYSTEM_NUMBER));
        userData.putString(app.getString(R.string.dorrivik_current_client), server.customerId());
        userData.putString(app.getString(R.string.dorrivik_current_permission), "Direct");
        userData.putString(app.getString(R.string.dorrivik_contact_id), user.get("Id").getAsString());
        userData.putString(app.getString(R.string.dorrivik_contact_role_id), user.get("Role").getAsString());
        settings.accountManager.addAccountExplicitly(settings.account, KeyStoreCrypto.encrypt(app, ServerStandIn.PASSWORD), userData);
        settings.loadSettings();
        loadTemplates("permissions");
        // as the loader does once the first sync is in
        app.appForeground = true;
        app.getRestService().setOnAuthenticateListener(app.authListener);
    }

    /** The stand-in's templates of these keys, handed to the app's template handler as the gateway sends them. */
    public void loadTemplates(String... keys) throws Exception {
        JsonArray data = new JsonArray();
        for (JsonElement t : seed().getAsJsonArray("templates")) {
            if (Arrays.asList(keys).contains(t.getAsJsonObject().get("key").getAsString())) {
                data.add(t);
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("Type", "GetDeviceTemplateResult");
        message.addProperty("Time", "2026-12-15T12:00:00");
        message.add("Data", data);
        new DeviceTemplateResultHandler().handle(new WebsocketService(app), message.toString());
    }

    /** Devices of a configuration like the stand-in's, stored as the app's config handler stores them. */
    public void storeDevices(JsonObject config) {
        Config parsed = GsonProvider.gson().fromJson(config, Config.class);
        ConfigPreparer.prepareConfig(parsed, server.customerId());
        DeviceSynchronizer.syncDevices(app, parsed.getDevices());
    }

    /** The camera cloud's address, session and user, as the REST service names them to the app. */
    public GetObjectExternalServiceAccessResponse cameraCloudAccess() throws Exception {
        AccountSettings settings = app.getAccountSettings();
        return app.getComponent().getAppRest()
                .GetObjectExternalServiceAccess(settings.currentPermission, settings.currentClient, "CameraManager").execute().body();
    }

    /** The stand-in's camera on the LAN as the camera search hands it on (brand, model, address, MAC, port). */
    public CameraInfo lanCamera() {
        java.net.URI url = java.net.URI.create(server.lanCameraUrl());
        return new CameraInfo("PANASONIC K-E", "IPC-200", url.getHost(), "00-12-34-56-78-9B", String.valueOf(url.getPort()));
    }

    /** The data the stand-in starts from. */
    public static JsonObject seed() throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                ServerStandIn.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    @Subscribe(priority = -1)
    public void onAccess(ExternalServiceAccessEvent answer) {
        accessAnswers++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void onView(CameraResponseEvent answer) {
        viewAnswers++;
    }

    /** Opens a screen as the app starts it; stop() closes it again. */
    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    public void stop() throws Exception {
        // lets ButterKnife's click debouncing (static) enable clicks again for the next test
        shadowOf(Looper.getMainLooper()).idle();
        // closed screens leave the (static) event bus, so they don't act on later tests' answers
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        if (ownServer) {
            server.stop();
        }
    }

    /** Runs the cloud-service intents the screens started, as the system would. */
    public void runCloudService() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (CloudServiceIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                serviceActions.add(intent.getAction());
                Robolectric.buildIntentService(CloudServiceIntentService.class, intent).create().handleIntent();
            }
        }
    }

    /** Runs started services and the main looper until the condition holds (at most 20 s). */
    public void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            runCloudService();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
