/*
 * Supplies AppRestConfig values to a dependency-injection graph. create stores the endpoint and
 * app-type providers, and each get call reads both and builds a new config through
 * ServiceModule2.createConfig.
 */
package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.dorrivik.service2.AppRestConfig;

import javax.inject.Provider;

public final class AppRestConfigFactory implements Factory<AppRestConfig> {
    private final ServiceModule2 module;

    private final Provider<String> endpointProvider;

    private final Provider<String> appTypeProvider;

    private AppRestConfigFactory(ServiceModule2 module, Provider<String> endpointProvider,
            Provider<String> appTypeProvider) {
        this.module = module;
        this.endpointProvider = endpointProvider;
        this.appTypeProvider = appTypeProvider;
    }

    public static Factory<AppRestConfig> create(ServiceModule2 module,
            Provider<String> endpointProvider, Provider<String> appTypeProvider) {
        return new AppRestConfigFactory(module, endpointProvider, appTypeProvider);
    }

    /**
     * Proxies {@link ServiceModule2#createConfig(String, String)}.
     */
    public static AppRestConfig provideConfig(String endpoint, String app) {
        return ServiceModule2.createConfig(endpoint, app);
    }

    @Override
    public AppRestConfig get() {
        // Both providers are read on every call, so this factory keeps no config of its own, and a
        // null from createConfig throws here rather than reaching callers.
        return Preconditions.checkNotNull(ServiceModule2.createConfig(endpointProvider.get(), appTypeProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
