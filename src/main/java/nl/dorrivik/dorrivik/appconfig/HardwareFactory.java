/*
 * Supplies a HardwareManager built from the Dorrivik base context and the environment of the
 * current AccountSettings.
 */
package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.hardware.HardwareManager;

public final class HardwareFactory
        implements Factory<HardwareManager> {

    private final AppModule module;
    /**
     * AccountSettings provider. Its environment is read on each get(), so a new settings object
     * can select a different environment.
     */
    private final Provider<AccountSettings> dorrivikProvider;

    private HardwareFactory(AppModule module,
            Provider<AccountSettings> dorrivikProvider) {
        this.module = module;
        this.dorrivikProvider = dorrivikProvider;
    }

    @Override
    public final HardwareManager get() {
        // Settings are resolved before the manager is built, so a failure in that provider stops
        // construction.
        AccountSettings accountSettings = dorrivikProvider.get();
        // Passes getBaseContext() of the Dorrivik instance rather than the instance itself.
        // A new HardwareManager is built on every get().
        return dagger.internal.Preconditions.checkNotNull(
                new HardwareManager(module.dorrivik.getBaseContext(), accountSettings.getEnvironment()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps the module and provider without calling either.
     */
    public static Factory<HardwareManager> create(AppModule module,
            Provider<AccountSettings> dorrivikProvider) {
        return new HardwareFactory(module, dorrivikProvider);
    }

    // no proxy provide method
}
