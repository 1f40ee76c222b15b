/*
 * Supplies an Integer from the static ServiceModule2.getEnvironmentId, computed from the current
 * AccountSettings.
 */
package nl.dorrivik.dorrivik.appconfig;

import nl.dorrivik.dorrivik.AccountSettings;

public final class ResourceIdFactory
        implements dagger.internal.Factory<Integer> {

    private final ServiceModule2 module;

    private final javax.inject.Provider<AccountSettings> dorrivikProvider;

    private ResourceIdFactory(
            ServiceModule2 module,
            javax.inject.Provider<AccountSettings> dorrivikProvider) {
        this.module = module;
        this.dorrivikProvider = dorrivikProvider;
    }

    @Override
    public final Integer get() {
        // The value goes out with no null check, unlike the factories here that return objects.
        // The settings are resolved again on each call.
        return ServiceModule2.getEnvironmentId(dorrivikProvider.get());
    }

    public static dagger.internal.Factory<Integer> create(
            ServiceModule2 module,
            javax.inject.Provider<AccountSettings> dorrivikProvider) {
        return new ResourceIdFactory(module, dorrivikProvider);
    }

    /**
     * Proxies {@link ServiceModule2#getEnvironmentId(AccountSettings)}.
     */
    public static int proxyProvideResourceId(
           AccountSettings instance) {
        // Static, so no module instance is needed; returns a primitive int.
        return ServiceModule2.getEnvironmentId(instance);
    }
}
