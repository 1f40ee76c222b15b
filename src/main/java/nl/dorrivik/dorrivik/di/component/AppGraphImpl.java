package nl.dorrivik.dorrivik.di.component;

import android.accounts.AccountManager;
import android.content.SharedPreferences;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestConfig;
import eu.dorrivik.service2.AppRestService;

import io.realm.Realm;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.alarm.ApiClient;
import nl.dorrivik.dorrivik.alarm.ApiSession;
import nl.dorrivik.dorrivik.alarm.Repository;
import nl.dorrivik.dorrivik.activities.tutorial.TutorialDialog;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.appconfig.AccountManagerFactory;
import nl.dorrivik.dorrivik.appconfig.AccountServiceFactory;
import nl.dorrivik.dorrivik.appconfig.ApiServiceFactory;
import nl.dorrivik.dorrivik.appconfig.AppModule;
import nl.dorrivik.dorrivik.appconfig.AppPresenterFactory;
import nl.dorrivik.dorrivik.appconfig.AppRestConfigFactory;
import nl.dorrivik.dorrivik.appconfig.AppRestFactory;
import nl.dorrivik.dorrivik.appconfig.AppRestServiceFactory;
import nl.dorrivik.dorrivik.appconfig.AuthServiceFactory;
import nl.dorrivik.dorrivik.appconfig.DorrivikFactory;
import nl.dorrivik.dorrivik.appconfig.ConfigFactory;
import nl.dorrivik.dorrivik.appconfig.CurrentUserFactory;
import nl.dorrivik.dorrivik.appconfig.HardwareFactory;
import nl.dorrivik.dorrivik.appconfig.LocalizedStringFactory;
import nl.dorrivik.dorrivik.appconfig.MainMenuFactory;
import nl.dorrivik.dorrivik.appconfig.NavigationFactory;
import nl.dorrivik.dorrivik.appconfig.PermissionManagerFactory;
import nl.dorrivik.dorrivik.appconfig.RealmFactory;
import nl.dorrivik.dorrivik.appconfig.RealmInstanceFactory;
import nl.dorrivik.dorrivik.appconfig.ResourceIdFactory;
import nl.dorrivik.dorrivik.appconfig.ServerUrlFactory;
import nl.dorrivik.dorrivik.appconfig.ServiceModule;
import nl.dorrivik.dorrivik.appconfig.ServiceModule2;
import nl.dorrivik.dorrivik.appconfig.SessionFactory;
import nl.dorrivik.dorrivik.appconfig.SharedPreferencesFactory;
import nl.dorrivik.dorrivik.appconfig.SocketClientFactory;
import nl.dorrivik.dorrivik.appconfig.SyncServiceFactory;
import nl.dorrivik.dorrivik.appconfig.UiPresenterFactory;
import nl.dorrivik.dorrivik.appconfig.UserPreferencesFactory;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.session.DorrivikSession;
import nl.dorrivik.dorrivik.i.Translator;
import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityChecker;
import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityReceiver;
import nl.dorrivik.dorrivik.websocket.WebsocketManager;

public final class AppGraphImpl implements AppGraph {
    private ServiceModule2 networkModule;
    private Provider<SharedPreferences> preferencesProvider;
    private AppModule resourceModule;
    private Provider<Dorrivik> applicationProvider;
    private Provider<String> namedStringProvider;
    private Provider<AccountSettings> configProvider;
    private Provider<String> baseUrlProvider;
    private Provider<AccountManager> accountManagerProvider;
    private Provider<AppSetup> dataStoreProvider;
    private Provider<PermissionManager> permissionManagerProvider;
    private Provider<HardwareManager> hardwareManagerProvider;
    private Provider<TabletConfig> sessionProvider;
    private Provider<Integer> versionProvider;
    private Provider<String> endpointProvider;
    private Provider<AppRestConfig> restConfigProvider;
    private Provider<ConnectivityChecker> navigatorFactoryProvider;
    private Provider<ConnectivityReceiver> navigatorProvider;
    private Provider<TutorialDialog> activityFactoryProvider;
    private Provider<Translator> settingsStoreProvider;
    private ServiceModule storageModule;

    // Public entry point; the builder itself has no build method.
    public AppGraphImpl(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Assignment order matters: each factory receives provider fields assigned above it, so moving
     * a line ahead of its dependency hands that factory null. Chains: preferences, current user,
     * config, then permission, hardware and version; version to endpoint; endpoint and base URL to
     * rest config, navigator factory and navigator.
     */
    private AppGraphImpl(Builder builder) {
        // applicationProvider must come first, because baseUrlProvider and endpointProvider take
        // it.
        this.applicationProvider = dagger.internal.DoubleCheck.provider(DorrivikFactory.create(builder.resourceModule));
        // Builder fields are copied without null checks; an unset module reaches the factories as
        // null.
        this.networkModule = builder.networkModule;
        this.preferencesProvider = dagger.internal.DoubleCheck.provider(SharedPreferencesFactory.create(builder.resourceModule));
        this.namedStringProvider = CurrentUserFactory.create(builder.resourceModule, this.preferencesProvider);
        this.configProvider = dagger.internal.DoubleCheck.provider(SessionFactory.create(builder.resourceModule, this.namedStringProvider));
        this.baseUrlProvider = dagger.internal.DoubleCheck.provider(ServerUrlFactory.create(builder.networkModule, this.applicationProvider));
        this.accountManagerProvider = dagger.internal.DoubleCheck.provider(AccountManagerFactory.create(builder.resourceModule));
        this.dataStoreProvider = dagger.internal.DoubleCheck.provider(UserPreferencesFactory.create(builder.resourceModule, this.preferencesProvider));
        this.permissionManagerProvider = dagger.internal.DoubleCheck.provider(PermissionManagerFactory.create(builder.resourceModule, this.configProvider));
        this.hardwareManagerProvider = dagger.internal.DoubleCheck.provider(HardwareFactory.create(builder.resourceModule, this.configProvider));
        this.sessionProvider = dagger.internal.DoubleCheck.provider(ConfigFactory.create(builder.resourceModule));
        this.resourceModule = builder.resourceModule;
        this.versionProvider = ResourceIdFactory.create(builder.networkModule, this.configProvider);
        this.endpointProvider = LocalizedStringFactory.create(builder.networkModule, this.applicationProvider, this.versionProvider);
        this.restConfigProvider = AppRestConfigFactory.create(builder.networkModule, this.endpointProvider, this.baseUrlProvider);
        this.navigatorFactoryProvider = dagger.internal.DoubleCheck.provider(UiPresenterFactory.create(builder.resourceModule, this.restConfigProvider));
        this.navigatorProvider = dagger.internal.DoubleCheck.provider(AppPresenterFactory.create(builder.resourceModule, this.navigatorFactoryProvider));
        this.activityFactoryProvider = dagger.internal.DoubleCheck.provider(MainMenuFactory.create(builder.resourceModule));
        this.settingsStoreProvider = dagger.internal.DoubleCheck.provider(NavigationFactory.create(builder.resourceModule));
        this.storageModule = builder.storageModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public AppRestService getAppRestService() {
        // Built from scratch per call rather than through restConfigProvider: version code, then
        // localized string, then config, then service.
        return dagger.internal.Preconditions.checkNotNull(
            AppRestServiceFactory.provideAppRestService(
                this.networkModule,
                this.applicationProvider.get(),
                dagger.internal.Preconditions.checkNotNull(
                    AppRestConfigFactory.provideConfig(
                        dagger.internal.Preconditions.checkNotNull(
                            LocalizedStringFactory.provideLocalizedString(
                                this.applicationProvider.get(),
                                    getVersionCode()),
                            "Cannot return null from a non-@Nullable @Provides method"),
                        this.baseUrlProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method")),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppRest getAppRest() {
        // Calls getAppRestService() again, so each AppRest call also runs the whole service chain.
        return dagger.internal.Preconditions.checkNotNull(
            AppRestFactory.provideAppRest(
                this.networkModule,
                getAppRestService()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AccountManager getAccountManager() {
        // Unlike getAppRestService, this and the other field-backed getters run no factory method
        // on the call.
        return this.accountManagerProvider.get();
    }

    @Override
    public AccountSettings getConfig() {
        return this.configProvider.get();
    }

    @Override
    public AppSetup getDataStore() {
        return this.dataStoreProvider.get();
    }

    @Override
    public PermissionManager getPermissionManager() {
        return this.permissionManagerProvider.get();
    }

    @Override
    public HardwareManager getHardwareManager() {
        return this.hardwareManagerProvider.get();
    }

    @Override
    public TabletConfig getSession() {
        return this.sessionProvider.get();
    }

    @Override
    public WebsocketManager getWebSocketClient() {
        // Each call asks SocketClientFactory for a socket client and runs getApiClient(), which
        // itself runs the rest service chain twice.
        return dagger.internal.Preconditions.checkNotNull(
            ApiServiceFactory.provideApiService(
                this.networkModule,
                this.applicationProvider.get(),
                    dagger.internal.Preconditions.checkNotNull(
                        SocketClientFactory.provideSocketClient(
                            this.networkModule,
                            this.configProvider.get()), "Cannot return null from a non-@Nullable @Provides method"),
                getApiClient(),
                this.configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String getCurrentUser() {
        // Reads through preferencesProvider on every call rather than through the
        // namedStringProvider field.
        return dagger.internal.Preconditions.checkNotNull(
                CurrentUserFactory.provideCurrentUserSetting(
                this.resourceModule,
                this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConnectivityReceiver getNavigator() {
        return this.navigatorProvider.get();
    }

    @Override
    public Translator getSettingsStore() {
        return this.settingsStoreProvider.get();
    }

    @Override
    public Realm getRealm() {
        AppModule resourceModule = this.resourceModule;
        getVersionCode();
        // Uses the current user and config as they are at the moment of the call.
        return dagger.internal.Preconditions.checkNotNull(
                RealmInstanceFactory.provideRealmInstance(
                        dagger.internal.Preconditions.checkNotNull(
                        RealmFactory.provideRealm(
                                resourceModule,
                                getCurrentUser(),
                                this.configProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Repository getRepository() {
        // One call reaches AppRestServiceFactory.provideAppRestService six times: once directly,
        // once via getAppRest(), twice via getDataSource() and twice via getApiClient().
        return dagger.internal.Preconditions.checkNotNull(
            SyncServiceFactory.provideSyncService(this.storageModule,
                getAppRestService(),
                getAppRest(),
                getDataSource(),
                getApiClient()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApiSession getDataSource() {
        return dagger.internal.Preconditions.checkNotNull(
            AuthServiceFactory.provideApiSession(this.storageModule,
                getAppRestService(),
                getAppRest(),
                this.configProvider.get(),
                new DorrivikSession(this.applicationProvider.get(), this.configProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApiClient getApiClient() {
        return dagger.internal.Preconditions.checkNotNull(
            AccountServiceFactory.provideAccountService(this.storageModule,
                getAppRestService(), getAppRest(), this.configProvider.get(), this.dataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Reads the config each time; the result feeds the localized string in getAppRestService.
     */
    private int getVersionCode() {
        return ResourceIdFactory.provideResourceId(this.configProvider.get());
    }

    /**
     * Fields are public and set directly; pass the builder to the public constructor to get a
     * graph.
     */
    public static final class Builder {
        public AppModule resourceModule;
        public ServiceModule2 networkModule;
        public ServiceModule storageModule;

        private Builder() {
        }
    }
}
