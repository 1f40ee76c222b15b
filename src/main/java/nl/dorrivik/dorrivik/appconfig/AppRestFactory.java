/*
 * Supplies an AppRest by fetching an AppRestService from its provider and passing it to
 * ServiceModule2.getAppRest, rejecting a null result.
 */
package nl.dorrivik.dorrivik.appconfig;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

public final class AppRestFactory
        implements dagger.internal.Factory<AppRest> {

    private ServiceModule2 module;

    private javax.inject.Provider<AppRestService> appRestServiceProvider;

    private AppRestFactory(ServiceModule2 module,
                           javax.inject.Provider<AppRestService> appRestServiceProvider) {
        this.module = module;
        this.appRestServiceProvider = appRestServiceProvider;
    }

    /**
     * Only wraps the arguments; the service provider is first called in get().
     */
    public static dagger.internal.Factory<AppRest> create(
            ServiceModule2 module, javax.inject.Provider<AppRestService> appRestServiceProvider) {
        return new AppRestFactory(module, appRestServiceProvider);
    }

    @Override
    public final AppRest get() {
        // The service is resolved on every get(), so whether the same AppRestService is reused
        // depends on the provider handed to create().
        return dagger.internal.Preconditions.checkNotNull(
                module.getAppRest(appRestServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Proxies {@link ServiceModule2#getAppRest(AppRestService)}.
     */
    public static AppRest proxyProvideAppRest(
            ServiceModule2 instance,
            AppRestService appRestService) {
        // Bypasses the provider and the null check.
        return instance.getAppRest(appRestService);
    }
}
