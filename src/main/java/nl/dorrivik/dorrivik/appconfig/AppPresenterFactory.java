/*
 * Supplies a ConnectivityReceiver by getting a ConnectivityChecker from its provider and passing
 * it to the static AppModule.provideUiPresenter.
 */
package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityChecker;
import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityReceiver;

public final class AppPresenterFactory
        implements Factory<ConnectivityReceiver> {

    private final AppModule module;
    private final Provider<ConnectivityChecker> uiPresenterProvider;

    private AppPresenterFactory(AppModule module,
            Provider<ConnectivityChecker> uiPresenterProvider) {
        this.module = module;
        this.uiPresenterProvider = uiPresenterProvider;
    }

    @Override
    public final ConnectivityReceiver get() {
        // provideUiPresenter is static and builds a new receiver around the checker fetched on
        // this call, so each get() yields a separate receiver.
        return dagger.internal.Preconditions.checkNotNull(
                AppModule.provideUiPresenter(uiPresenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores the module and provider without calling the provider.
     */
    public static Factory<ConnectivityReceiver> create(AppModule module,
            Provider<ConnectivityChecker> uiPresenterProvider) {
        return new AppPresenterFactory(module, uiPresenterProvider);
    }

    // no proxy provide method
}
