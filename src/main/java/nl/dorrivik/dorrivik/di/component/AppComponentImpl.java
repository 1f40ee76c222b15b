package nl.dorrivik.dorrivik.di.component;

import android.accounts.AccountManager;
import android.content.Context;
import android.support.v4.a.m;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

import io.realm.cb;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.alarm.ApiClient;
import nl.dorrivik.dorrivik.alarm.ApiSession;
import nl.dorrivik.dorrivik.alarm.Repository;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.appconfig.ActivityModule;
import nl.dorrivik.dorrivik.appconfig.ActivityPresenterFactory;
import nl.dorrivik.dorrivik.appconfig.ContextFactory;
import nl.dorrivik.dorrivik.appconfig.FragmentManagerFactory;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.i.Translator;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityReceiver;
import nl.dorrivik.dorrivik.websocket.WebsocketManager;

/**
 * Component that delegates to an AppGraph; instances are created through #builder().
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Every getter reads through this graph on each call; this class caches no results.
     */
    private AppGraph graph;
    private Provider<Context> contextProvider;
    private Provider<m> fragmentManagerProvider;
    private Provider<Navigator> uiProvider;

    /**
     * Reachable only from Builder.build(), which has already rejected a missing module or graph.
     */
    private AppComponentImpl(Builder builder) {
        this.graph = builder.graph;

        // The three providers are built once here from the same ActivityModule.
        this.contextProvider = b.a.a_2.a(ContextFactory.create(builder.appModule));
        this.fragmentManagerProvider = b.a.a_2.a(FragmentManagerFactory.create(builder.appModule));
        this.uiProvider = b.a.a_2.a(ActivityPresenterFactory.create(builder.appModule));
    }

    /**
     * The only way to obtain an instance; the constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public AppRestService getAppRestService() {
        // Each call goes to the graph again, so whether instances are shared depends on the
        // graph's own getters.
        return b.a.c_2.a(graph.getAppRestService(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppRest getAppRest() {
        return b.a.c_2.a(graph.getAppRest(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AccountManager getAccountManager() {
        return b.a.c_2.a(graph.getAccountManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AccountSettings getConfig() {
        return b.a.c_2.a(graph.getConfig(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppSetup getDataStore() {
        return b.a.c_2.a(graph.getDataStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PermissionManager getPermissionManager() {
        return b.a.c_2.a(graph.getPermissionManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public HardwareManager getHardwareManager() {
        return b.a.c_2.a(graph.getHardwareManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TabletConfig getSession() {
        return b.a.c_2.a(graph.getSession(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WebsocketManager getWebSocketClient() {
        return b.a.c_2.a(graph.getWebSocketClient(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public String getCurrentUser() {
        return b.a.c_2.a(graph.getCurrentUser(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConnectivityReceiver getNavigator() {
        return b.a.c_2.a(graph.getNavigator(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Translator getSettingsStore() {
        return b.a.c_2.a(graph.getSettingsStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public cb getRealm() {
        return b.a.c_2.a(graph.getRealm(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Repository getRepository() {
        return b.a.c_2.a(graph.getRepository(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ApiSession getDataSource() {
        return b.a.c_2.a(graph.getDataSource(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ApiClient getApiClient() {
        return b.a.c_2.a(graph.getApiClient(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Forwards to graph.getNavigator(), so it yields whatever getNavigator() yields.
     */
    @Override
    public ConnectivityReceiver getUiComponent() {
        return b.a.c_2.a(graph.getNavigator(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Fields are package-visible; build() is the only path to an AppComponentImpl and it reads
     * both of them.
     */
    public static final class Builder {
        ActivityModule appModule;
        AppGraph graph;

        private Builder() {
        }

        /**
         * Checks appModule before graph; the first missing one throws IllegalStateException naming
         * its type.
         */
        public final AppComponent build() {
            if (this.appModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            } else if (this.graph == null) {
                throw new IllegalStateException(AppGraph.class.getCanonicalName() + " must be set");
            } else {
                return new AppComponentImpl(this);
            }
        }

        /**
         * Setters return the builder for chaining; a second call replaces the earlier value.
         */
        public final Builder setAppModule(ActivityModule appModule) {
            this.appModule = b.a.c_2.a(appModule);
            return this;
        }

        public final Builder setGraph(AppGraph graph) {
            this.graph = b.a.c_2.a(graph);
            return this;
        }
    }
}
