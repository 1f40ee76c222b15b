package nl.dorrivik.dorrivik.di.component;

import android.accounts.AccountManager;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

import io.realm.Realm;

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
import nl.dorrivik.dorrivik.ui.base.activity.ActivityPresenter;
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
    private Provider<FragmentManager> fragmentManagerProvider;
    private Provider<ActivityPresenter> uiProvider;

    /**
     * Reachable only from Builder.build(), which has already rejected a missing module or graph.
     */
    private AppComponentImpl(Builder builder) {
        this.graph = builder.graph;

        // The three providers are built once here from the same ActivityModule.
        this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(builder.appModule));
        this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(FragmentManagerFactory.create(builder.appModule));
        this.uiProvider = dagger.internal.DoubleCheck.provider(ActivityPresenterFactory.create(builder.appModule));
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
        return dagger.internal.Preconditions.checkNotNull(graph.getAppRestService(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppRest getAppRest() {
        return dagger.internal.Preconditions.checkNotNull(graph.getAppRest(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AccountManager getAccountManager() {
        return dagger.internal.Preconditions.checkNotNull(graph.getAccountManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AccountSettings getConfig() {
        return dagger.internal.Preconditions.checkNotNull(graph.getConfig(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppSetup getDataStore() {
        return dagger.internal.Preconditions.checkNotNull(graph.getDataStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PermissionManager getPermissionManager() {
        return dagger.internal.Preconditions.checkNotNull(graph.getPermissionManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public HardwareManager getHardwareManager() {
        return dagger.internal.Preconditions.checkNotNull(graph.getHardwareManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TabletConfig getSession() {
        return dagger.internal.Preconditions.checkNotNull(graph.getSession(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public WebsocketManager getWebSocketClient() {
        return dagger.internal.Preconditions.checkNotNull(graph.getWebSocketClient(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public String getCurrentUser() {
        return dagger.internal.Preconditions.checkNotNull(graph.getCurrentUser(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConnectivityReceiver getNavigator() {
        return dagger.internal.Preconditions.checkNotNull(graph.getNavigator(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Translator getSettingsStore() {
        return dagger.internal.Preconditions.checkNotNull(graph.getSettingsStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Realm getRealm() {
        return dagger.internal.Preconditions.checkNotNull(graph.getRealm(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Repository getRepository() {
        return dagger.internal.Preconditions.checkNotNull(graph.getRepository(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ApiSession getDataSource() {
        return dagger.internal.Preconditions.checkNotNull(graph.getDataSource(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ApiClient getApiClient() {
        return dagger.internal.Preconditions.checkNotNull(graph.getApiClient(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Forwards to graph.getNavigator(), so it yields whatever getNavigator() yields.
     */
    @Override
    public ConnectivityReceiver getUiComponent() {
        return dagger.internal.Preconditions.checkNotNull(graph.getNavigator(), "Cannot return null from a non-@Nullable component method");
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
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        public final Builder setGraph(AppGraph graph) {
            this.graph = dagger.internal.Preconditions.checkNotNull(graph);
            return this;
        }
    }
}
