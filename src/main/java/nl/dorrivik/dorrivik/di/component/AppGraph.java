/*
 * Lists the application-wide objects a component must supply, from REST services, account,
 * permission and hardware managers to a Realm handle and the current user's name. Each
 * implementation decides per method whether a call returns a shared instance or builds a new one.
 */
package nl.dorrivik.dorrivik.di.component;

import android.accounts.AccountManager;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

import io.realm.Realm;

import javax.inject.Named;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.alarm.ApiClient;
import nl.dorrivik.dorrivik.alarm.ApiSession;
import nl.dorrivik.dorrivik.alarm.Repository;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.i.Translator;
import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityReceiver;
import nl.dorrivik.dorrivik.websocket.WebsocketManager;

public interface AppGraph {
    AppRestService getAppRestService();

    AppRest getAppRest();

    AccountManager getAccountManager();

    AccountSettings getConfig();

    AppSetup getDataStore();

    PermissionManager getPermissionManager();

    HardwareManager getHardwareManager();

    TabletConfig getSession();

    WebsocketManager getWebSocketClient();

    /**
     * The Named qualifier tells this String binding apart from other String values in the
     * dependency graph.
     */
    @Named("current_user")
    String getCurrentUser();

    ConnectivityReceiver getNavigator();

    Translator getSettingsStore();

    Realm getRealm();

    Repository getRepository();

    ApiSession getDataSource();

    ApiClient getApiClient();
}
