/*
 * Supplies an AppRestService by resolving the Dorrivik instance and an AppRestConfig and handing
 * both to ServiceModule2.getAppRestService. create() only wraps the providers. get() resolves them
 * on each call and throws NullPointerException if the module returns null.
 */
package nl.dorrivik.dorrivik.appconfig;

import eu.dorrivik.service2.AppRestConfig;
import eu.dorrivik.service2.AppRestService;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.Dorrivik;

public final class AppRestServiceFactory
        implements dagger.internal.Factory<AppRestService> {

    private ServiceModule2 module;

    /**
     * Application instance passed as the first argument of getAppRestService.
     */
    private Provider<Dorrivik> dorrivikProvider;
    /**
     * Config passed as the second argument of getAppRestService.
     */
    private Provider<AppRestConfig> configProvider;

    private AppRestServiceFactory(ServiceModule2 module,
                                  Provider<Dorrivik> dorrivikProvider,
                                  Provider<AppRestConfig> configProvider) {
        this.module = module;
        this.dorrivikProvider = dorrivikProvider;
        this.configProvider = configProvider;
    }

    public static dagger.internal.Factory<AppRestService> create(
            ServiceModule2 module,
            Provider<Dorrivik> dorrivikProvider,
            Provider<AppRestConfig> configProvider) {
        return new AppRestServiceFactory(module, dorrivikProvider, configProvider);
    }

    @Override
    public final AppRestService get() {
        // Dorrivik is fetched before the config, so any side effects of building them happen in
        // that order.
        return dagger.internal.Preconditions.checkNotNull(
                module.getAppRestService(dorrivikProvider.get(), configProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Proxies {@link ServiceModule2#getAppRestService(Dorrivik, AppRestConfig)}.
     */
    public static AppRestService proxyProvideAppRestService(
            ServiceModule2 instance,
            Dorrivik dorrivik,
            AppRestConfig config) {
        // Uses caller-supplied values, skipping the providers and the null check.
        return instance.getAppRestService(dorrivik, config);
    }
}
