/*
 * Builds and caches the app's REST and websocket clients. getAppRestService rebuilds its service
 * when the configured endpoint changes and clears the cached AppRest, and getAppRest then fetches
 * a new one on its next call. getGateway rebuilds the ConnectionConfig when the account's
 * long-term key changes, stopping and dropping the cached websocket so that the next getWebSocket
 * call builds a manager against the new gateway. Both the REST endpoint and the gateway URL are
 * chosen from the same system id ranges.
 */
package nl.dorrivik.dorrivik.appconfig;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestConfig;
import eu.dorrivik.service2.AppRestService;
import eu.dorrivik.service2.NoConfigException;

import java.util.UUID;

import javax.inject.Named;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.alarm.ApiClient;
import nl.dorrivik.dorrivik.websocket.WebsocketManager;
import nl.dorrivik.websocket2.ConnectionConfig;
import nl.malert.mobile.R;

public class ServiceModule2 {
    private static final String TAG = "y";

    private ConnectionConfig gateway;
    private WebsocketManager webSocket;

    private AppRestService appRestService;
    private AppRest appRest;

    /**
     * The first successful result is cached. On NoConfigException it logs and returns null, and
     * the next call tries again.
     */
    final AppRest getAppRest(AppRestService appRestService) {
        if (appRest == null) {
            try {
                appRest = appRestService.getService();
            } catch (NoConfigException e) {
                Log.e(TAG, "No config loaded");
            }
        }
        return appRest;
    }

    final AppRestService getAppRestService(Dorrivik ctx, AppRestConfig config) {
        // A rebuild on an endpoint change also clears appRest, so getAppRest fetches from the new
        // service instead of returning the old instance.
        if (appRestService == null || !appRestService.getConfig().getEndPoint().equals(config.getEndPoint())) {
            appRest = null;
            appRestService = new AppRestService(ctx, config);
        }
        return appRestService;
    }

    static AppRestConfig createConfig(@Named("endpoint") String endpoint, @Named("appType") String app) {
        return new AppRestConfig.Builder()
                .setAppType(app)
                .setEndPoint(endpoint)
                .setAutoLogin(true)
                .build();
    }

    @Named("endpoint")
    static String getEndpoint(Dorrivik ctx, int SystemId) {
        // The system id picks the server: 0 or less, or any unmatched id, gives prod, 1 to 124
        // gives acceptance, and 80000 to 89999 gives the third URL. For example, 80500 gives the
        // third URL and 500 gives prod.
        if (SystemId <= 0) {
            return ctx.getString(R.string.prod_dorrivik_server_url);
        } else if (SystemId <= 124) {
            return ctx.getString(R.string.accept_dorrivik_server_url);
        } else if (SystemId >= 80000 && SystemId <= 89999) {
            // 80xxx
            return ctx.getString(R.string.trigion_dorrivik_server_url);
        } else {
            return ctx.getString(R.string.prod_dorrivik_server_url);
        }
    }

    @Named("appType")
    static String getAppType(Dorrivik ctx) {
        return ctx.getString(R.string.dorrivik_app_type);
    }

    /**
     * Once built, the manager is reused whatever gw or settings are passed later. Only getGateway
     * clears it, when the key changes.
     */
    final WebsocketManager getWebSocket(Dorrivik ctx, ConnectionConfig gw, ApiClient apiClient, AccountSettings settings) {
        if (webSocket == null) {
            webSocket = new WebsocketManager(ctx, gw, apiClient, settings);
        }
        return webSocket;
    }

    final ConnectionConfig getGateway(AccountSettings t) {
        // On a key change the old websocket is stopped before it is dropped, so no connection
        // keeps running with the previous key.
        if (gateway == null || !t.getLongTermKey().equals(gateway.hmacKey)) {
            if (webSocket != null) {
                webSocket.stop();
            }
            webSocket = null;

            ConnectionConfig.ConnectionConfigBuilder builder = new ConnectionConfig.ConnectionConfigBuilder();
            String serverUrl;
            if (t.systemId <= 0) {
                serverUrl = t.context.getString(R.string.prod_dorrivik_secure_gateway_url);
            } else if (t.systemId <= 124) {
                serverUrl = t.context.getString(R.string.accept_dorrivik_secure_gateway_url);
            } else if (t.systemId >= 80000 && t.systemId <= 89999) {
                serverUrl = t.context.getString(R.string.trigion_dorrivik_secure_gateway_url);
            } else {
                serverUrl = t.context.getString(R.string.prod_dorrivik_secure_gateway_url);
            }
            builder.serverUrl = serverUrl;
            // get device id unique to this App Installation
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(t.context);
            String UUIDkey = t.context.getString(R.string.dorrivik_app_uuid);
            // The device id is generated only when none is stored and is reused afterwards, so it
            // stays stable across gateway rebuilds. apply writes it asynchronously.
            String sourceDeviceId = sp.getString(UUIDkey, null);
            if (sourceDeviceId == null) {
                SharedPreferences.Editor editor = sp.edit();
                UUID uuid = UUID.randomUUID();
                sourceDeviceId = uuid.toString();
                editor.putString(UUIDkey, sourceDeviceId);
                editor.apply();
            }
            builder.sourceDeviceId = sourceDeviceId;
            builder.hmacKey = t.getLongTermKey();
            builder.customerId = t.currentClient;
            builder.roleId = t.contactRoleId;
            builder.userId = t.contactId;
            gateway = builder.build();
        }
        return gateway;
    }

    static int getEnvironmentId(AccountSettings t) {
        return t.systemId;
    }

}
