/*
 * Supplies a ConnectionConfig by passing the current AccountSettings to ServiceModule2.getGateway.
 * create() only wraps the module and provider. get() resolves the settings on each call and throws
 * NullPointerException on a null result.
 */
package nl.dorrivik.dorrivik.appconfig;

import javax.inject.Provider;

import nl.dorrivik.websocket2.ConnectionConfig;

public final class SocketClientFactory
        implements dagger.internal.Factory<ConnectionConfig> {

    private ServiceModule2 module;

    /**
     * Settings provider; each get() asks it again, so the gateway reflects the settings current at
     * that call.
     */
    private Provider<nl.dorrivik.dorrivik.AccountSettings> dorrivikProvider;

    private SocketClientFactory(ServiceModule2 module,
                                Provider<nl.dorrivik.dorrivik.AccountSettings> dorrivikProvider) {
        this.module = module;
        this.dorrivikProvider = dorrivikProvider;
    }

    public static dagger.internal.Factory<ConnectionConfig> create(
            ServiceModule2 module, Provider<nl.dorrivik.dorrivik.AccountSettings> dorrivikProvider) {
        return new SocketClientFactory(module, dorrivikProvider);
    }

    @Override
    public final ConnectionConfig get() {
        return dagger.internal.Preconditions.checkNotNull(
                module.getGateway(dorrivikProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Proxies {@link ServiceModule2#getGateway(nl.dorrivik.dorrivik.AccountSettings)}.
     */
    public static ConnectionConfig proxyProvideSocketClient(
            ServiceModule2 instance, nl.dorrivik.dorrivik.AccountSettings accountSettings) {
        // Direct call with caller-held settings and no null check.
        return instance.getGateway(accountSettings);
    }
}
