/*
 * Supplies a WebsocketManager by resolving four dependencies and passing them to
 * ServiceModule2.getWebSocket. Unlike most factories here, its constructor is public, so it can be
 * built directly as well as through create(). get() resolves the providers on each call and
 * rejects a null result. proxyProvideApiService calls the module directly with values the caller
 * already has, with no null check.
 */
package nl.dorrivik.dorrivik.appconfig;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.alarm.ApiClient;
import nl.dorrivik.dorrivik.websocket.WebsocketManager;
import nl.dorrivik.websocket2.ConnectionConfig;

public final class ApiServiceFactory
        implements dagger.internal.Factory<WebsocketManager> {

    /**
     * Module whose getWebSocket builds the manager.
     */
    private ServiceModule2 module;

    /**
     * Providers are stored unresolved; each is asked for its value only inside get().
     */
    private Provider<Dorrivik> dorrivikProvider;
    private Provider<ConnectionConfig> socketClientProvider;
    /**
     * Provider of the ApiClient that getWebSocket receives as its third argument.
     */
    private Provider<ApiClient> userProvider;
    private Provider<AccountSettings> configProvider;

    public ApiServiceFactory(ServiceModule2 module,
                             Provider<Dorrivik> dorrivikProvider,
                             Provider<ConnectionConfig> socketClientProvider,
                             Provider<ApiClient> userProvider,
                             Provider<AccountSettings> configProvider) {
        this.module = module;
        this.dorrivikProvider = dorrivikProvider;
        this.socketClientProvider = socketClientProvider;
        this.userProvider = userProvider;
        this.configProvider = configProvider;
    }

    /**
     * Returns the concrete type rather than Factory, but otherwise only forwards to the
     * constructor; no provider is called here.
     */
    public static ApiServiceFactory create(ServiceModule2 module,
                                           Provider<Dorrivik> dorrivikProvider,
                                           Provider<ConnectionConfig> socketClientProvider,
                                           Provider<ApiClient> userProvider,
                                           Provider<AccountSettings> configProvider) {
        return new ApiServiceFactory(module, dorrivikProvider, socketClientProvider,
                userProvider, configProvider);
    }

    @Override
    public final WebsocketManager get() {
        // The four providers are called left to right in argument order: Dorrivik,
        // ConnectionConfig, ApiClient, then AccountSettings. Any side effects of building them
        // happen in that order. A null WebsocketManager throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNull(
                module.getWebSocket(
                        dorrivikProvider.get(),
                        socketClientProvider.get(),
                        userProvider.get(),
                        configProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Proxies
     * {@link ServiceModule2#getWebSocket(
     * Dorrivik, ConnectionConfig, ApiClient, AccountSettings)}.
     */
    public static WebsocketManager proxyProvideApiService(ServiceModule2 instance,
                                                          Dorrivik dorrivik,
                                                          ConnectionConfig connectionConfig,
                                                          ApiClient user,
                                                          AccountSettings accountSettings) {
        // Same call that get() makes, but without providers or the null check, so a null manager
        // is returned as is.
        return instance.getWebSocket(dorrivik, connectionConfig, user, accountSettings);
    }
}
