package nl.dorrivik.dorrivik.appconfig;

import eu.dorrivik.service2.AppRestConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityChecker;

public final class UiPresenterFactory
        implements Factory<ConnectivityChecker> {

    private final AppModule module;
    private final Provider<AppRestConfig> configProvider;

    private UiPresenterFactory(AppModule module,
            Provider<AppRestConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    @Override
    public final ConnectivityChecker get() {
        // The config is read from its provider before the checker is built. Each get() gives a new
        // ConnectivityChecker tied to the Dorrivik context and that config.
        AppRestConfig config = configProvider.get();
        return dagger.internal.Preconditions.checkNotNull(
                new ConnectivityChecker(module.dorrivik, config),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectivityChecker> create(AppModule module,
            Provider<AppRestConfig> configProvider) {
        return new UiPresenterFactory(module, configProvider);
    }

    // no proxy provide method
}
