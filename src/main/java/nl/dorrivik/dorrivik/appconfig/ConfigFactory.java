/*
 * Supplies the TabletConfig returned by TabletConfig.getInstance for the Dorrivik instance held by
 * AppModule.
 */
package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;

import nl.dorrivik.dorrivik.TabletConfig;

public final class ConfigFactory
        implements Factory<TabletConfig> {

    private final AppModule module;

    private ConfigFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final TabletConfig get() {
        // Every get() calls getInstance again; whether that returns a shared object is up to
        // TabletConfig.
        return dagger.internal.Preconditions.checkNotNull(
                TabletConfig.getInstance(module.dorrivik),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TabletConfig> create(AppModule module) {
        return new ConfigFactory(module);
    }

    // no proxy provide method
}
